/*
 * Handles a keyguard dismiss result for a product id. After a successful dismiss it calls
 * PurchaseManager.launchBillingFlow directly, on the thread that delivers the callback, with the
 * stored id, details and activity. Cancel and error run only the superclass hook.
 */
package app.purchase;

import android.app.Activity;
import android.app.KeyguardManager;

public final class KeyguardUnlockCallback extends KeyguardManager.KeyguardDismissCallback {
    public final String productId;
    public final p4.k productDetails;
    public final Activity activity;
    public final PurchaseManager manager;

    public KeyguardUnlockCallback(PurchaseManager purchaseManager, String productId, p4.k details, Activity activity) {
        this.manager = purchaseManager;
        this.productId = productId;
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
        // Unlike KeyguardLaunchCallback, this passes the product id along with the details.
        this.manager.launchBillingFlow(this.productId, this.productDetails, this.activity);
    }
}
