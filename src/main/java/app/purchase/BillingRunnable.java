/*
 * Runnable that hands its callback to PurchaseManager.whenBillingReady. Mode 0 calls it straight
 * away, while any other mode first sets the manager's retryCount to 0.
 */
package app.purchase;

public final class BillingRunnable implements Runnable {
    public final int mode;
    public final t3.a_2 callback;
    public final PurchaseManager manager;

    public BillingRunnable(PurchaseManager purchaseManager, t3.a_2 callback, int mode) {
        this.mode = mode;
        this.manager = purchaseManager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.manager.whenBillingReady(this.callback);
                break;
            default:
                // For example, mode 1 resets retryCount here and then makes the same call as mode
                // 0.
                this.manager.retryCount = 0;
                this.manager.whenBillingReady(this.callback);
                break;
        }
    }
}
