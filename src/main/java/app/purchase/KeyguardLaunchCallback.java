/*
 * Handles the result of a keyguard dismiss request for one product. On success it builds a
 * BillingFlowCoroutine from the manager, the stored product details and the activity, and passes
 * it with the manager's lifecycleScope and hb.N_2.b to hb.F_2.y. On cancel or error only the
 * superclass method runs, so no billing step follows.
 */
package app.purchase;

import android.app.Activity;
import android.app.KeyguardManager;

public final class KeyguardLaunchCallback extends KeyguardManager.KeyguardDismissCallback {
    public final p4.k productDetails;
    public final Activity activity;
    public final PurchaseManager manager;

    public KeyguardLaunchCallback(PurchaseManager purchaseManager, p4.k details, Activity activity) {
        this.manager = purchaseManager;
        this.productDetails = details;
        this.activity = activity;
    }

    @Override
    public final void onDismissCancelled() {
        super.onDismissCancelled();
        this.manager.getClass();
    }

    @Override
    public final void onDismissError() {
        super.onDismissError();
        this.manager.getClass();
    }

    @Override
    public final void onDismissSucceeded() {
        super.onDismissSucceeded();
        p4.k details = this.productDetails;
        PurchaseManager purchaseManager = this.manager;
        purchaseManager.getClass();
        ob.c_2 dispatcher = hb.N_2.b;
        // The product details and activity come from the constructor, not from the callback.
        BillingFlowCoroutine billingFlow = new BillingFlowCoroutine(purchaseManager, details, this.activity, null);
        hb.F_2.y(purchaseManager.lifecycleScope, dispatcher, 0, billingFlow, 2);
    }
}
