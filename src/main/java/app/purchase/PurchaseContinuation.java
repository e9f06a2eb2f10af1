/*
 * Suspended state for PurchaseManager.hasKnownSku, holding a Purchase and a purchase list between
 * suspensions. Each resume sets the label's sign bit and calls the method again with null and this
 * object.
 */
package app.purchase;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseContinuation extends H9.c_2 {
    public Object result;
    public final PurchaseManager manager;
    public int label;
    public Purchase purchase;
    public List purchaseList;

    public PurchaseContinuation(PurchaseManager purchaseManager, H9.c_2 continuation2) {
        super(continuation2);
        this.manager = purchaseManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.hasKnownSku(null, this);
    }
}
