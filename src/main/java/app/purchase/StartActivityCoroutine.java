/*
 * Two-argument body that, when run, picks one entry from the manager's purchaseMessages via
 * C9.r_2.I0 with S9.e_2.a. It casts that entry to String, passes it with the manager's context to
 * com.bumptech.glide.d_2.H, then ends with B9.r_2.a. invoke creates a fresh copy and runs it at
 * once.
 */
package app.purchase;

import android.content.Context;

public final class StartActivityCoroutine extends H9.i_2 implements O9.n_2 {
    public final PurchaseManager manager;

    public StartActivityCoroutine(PurchaseManager purchaseManager, F9.d_2 continuation2) {
        super(2, continuation2);
        this.manager = purchaseManager;
    }

    @Override
    public final F9.d_2 create(Object obj, F9.d_2 continuation2) {
        return new StartActivityCoroutine(this.manager, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartActivityCoroutine startActivityCoroutine = (StartActivityCoroutine) create((hb.E_2) obj, (F9.d_2) obj2);
        B9.r_2 unit = B9.r_2.a;
        startActivityCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G9.a_2 coroutineSingletons = G9.a_2.COROUTINE_SUSPENDED;
        B7.b_2.V(obj);
        PurchaseManager purchaseManager = this.manager;
        Context context = purchaseManager.context;
        // Entries of purchaseMessages must be Strings, because the element picked with this key is
        // cast to String.
        S9.d_2 key = S9.e_2.a;
        // Uses one message picked from the manager's list.
        com.bumptech.glide.d_2.H(context, (String) C9.r_2.I0(purchaseManager.purchaseMessages, key));
        return B9.r_2.a;
    }
}
