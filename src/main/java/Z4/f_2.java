/*
 * Looks up and caches one object per name. a(name) asks the r_2 built from the Context for a
 * factory, calls its create with a b_2 carrying the three d_2 fields plus the name, and keeps the
 * result in the map, so later calls with that name return the same object.
 */
package Z4;

import Y7.r_2;

import android.content.Context;

import java.util.HashMap;

public final class f_2 {
    public final d_2 b;
    public final HashMap c;
    public final r_2 a;

    public f_2(Context context, d_2 config) {
        var lazyContext = new r_2(context, 2);
        var backends = new HashMap();
        this.a = lazyContext;
        this.c = backends;
        this.b = config;
    }

    public final h_2 a(String name) {
        Object backend;
        synchronized (this) {
            if (!this.c.containsKey(name)) {
                var backendFactory = this.a.A(name);
                if (backendFactory == null) {
                    // Nothing is cached when no factory is found, so a later call with the same
                    // name looks it up again.
                    return null;
                }

                var id = backendFactory.create(new b_2(b.a, b.b, b.c, name));
                this.c.put(name, id);
                backend = this.c.get(name);
            } else {
                backend = this.c.get(name);
            }
        }
        return (h_2) backend;
    }
}
