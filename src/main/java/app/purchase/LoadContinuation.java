/*
 * Suspended state for PurchaseManager.fetchMetadata. Every resume re-enters that method with false
 * and this continuation, whatever flag the first call used.
 */
package app.purchase;

public final class LoadContinuation extends H9.c_2 {
    public Object result;
    public int label;
    public final PurchaseManager manager;

    public LoadContinuation(PurchaseManager purchaseManager, H9.c_2 continuation2) {
        super(continuation2);
        this.manager = purchaseManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.fetchMetadata(false, this);
    }
}
