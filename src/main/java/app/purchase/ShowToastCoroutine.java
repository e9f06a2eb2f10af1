/*
 * Behaves like ShowMessageCoroutine: it shows a short Toast of the same string resource through
 * the manager's context, then returns B9.r_2.a. create binds a copy to a new continuation, and
 * invoke makes one and runs it immediately.
 */
package app.purchase;

import android.content.Context;
import android.widget.Toast;

public final class ShowToastCoroutine extends H9.i_2 implements O9.n_2 {
    public final PurchaseManager manager;

    public ShowToastCoroutine(PurchaseManager purchaseManager, F9.d_2 continuation2) {
        super(2, continuation2);
        this.manager = purchaseManager;
    }

    @Override
    public final F9.d_2 create(Object obj, F9.d_2 continuation2) {
        return new ShowToastCoroutine(this.manager, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowToastCoroutine showToastCoroutine = (ShowToastCoroutine) create((hb.E_2) obj, (F9.d_2) obj2);
        B9.r_2 unit = B9.r_2.a;
        showToastCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G9.a_2 coroutineSingletons = G9.a_2.COROUTINE_SUSPENDED;
        B7.b_2.V(obj);
        Context context = this.manager.context;
        // Context.getString resolves the text before the Toast is built, so a missing resource
        // throws here.
        Toast.makeText(context, context.getString(2131886590), 0).show();
        return B9.r_2.a;
    }
}
