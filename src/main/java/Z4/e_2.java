/*
 * Hands out a value chosen by the type code given at construction. For codes 0, 1 and 2 the held
 * object must itself be an e_2 whose held object is a Context, and each get() derives its result
 * from that Context again: a new d_2, the package name or a new k. Any other code returns the held
 * object unchanged, which is how the Context wrapper that the other codes unwrap is made.
 */
package Z4;

import android.content.Context;

import f5.k;

public final class e_2 implements a5.b_2 {

    public final int a;
    public final Object b;

    public e_2(Object source, int type) {
        this.a = type;
        this.b = source;
    }

    @Override
    public final Object get() {
        switch (a) {
            case 1:
                var packageName = ((Context) ((e_2) b).b).getPackageName();
                if (packageName == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
            case 2:
                var c = "com.google.android.datatransport.events";
                var priority = Integer.valueOf(k.d);
                return new k(((Context) ((e_2) b).b), c, priority);
            case 0:
                final var context = ((Context) ((e_2) b).b);
                var wallClock = new Qa.d_2(21);
                var uptime = new K6.e_2(21);
                return new d_2(context, wallClock, uptime);
            default:
                return b;
        }
    }
}
