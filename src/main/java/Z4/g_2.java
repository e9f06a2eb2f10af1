/*
 * Builds objects from two other providers by type code. Code 0 makes an f_2 from the Context held
 * directly in b and the d_2 returned by c's get(). Any other code makes an i_2 from b.get(), which
 * must yield a k, and passes c itself along without calling it.
 */
package Z4;

import android.content.Context;

import f5.i_2;
import f5.k;

public final class g_2 implements a5.b_2 {

    public final int a;
    public final a5.b_2 b;
    public final A9.a_2 c;

    public g_2(a5.b_2 contextProvider, A9.a_2 configProvider, int type) {
        this.a = type;
        this.b = contextProvider;
        this.c = configProvider;
    }

    @Override
    public final Object get() {
        switch (a) {
            case 0:
                final var context = ((e_2) b).b;
                return new f_2((Context) context, (d_2) ((e_2) c).get());
            default:
                var client = new Qa.d_2(21);
                var logger = new K6.e_2(21);
                var encoding = f5.a_2.f;
                var lazyConfig = ((e_2) b).get();
                return new i_2(client, logger, encoding, (k) lazyConfig, this.c);
        }
    }
}
