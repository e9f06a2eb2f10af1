/*
 * Suspended state for PurchaseManager.selectLatestPurchase, handed back into that method on each
 * resume. Besides result and label it has fields for the manager, two lists, an iterator and its
 * current element, which hold that method's locals between suspensions.
 */
package app.purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingRequestContinuation extends H9.c_2 {
    public PurchaseManager savedManager;
    public List purchases;
    public ArrayList collected;
    public ArrayList filtered;
    public Iterator iterator;
    public Object current;
    public Object result;
    public int label;
    /**
     * Set once in the constructor; the call in invokeSuspend always targets this manager, not
     * savedManager.
     */
    public final PurchaseManager purchaseManager;

    public BillingRequestContinuation(PurchaseManager purchaseManager, H9.c_2 continuation2) {
        super(continuation2);
        this.purchaseManager = purchaseManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the resumed call so the state machine continues from its stored label.
        this.label |= Integer.MIN_VALUE;
        return PurchaseManager.selectLatestPurchase(this.purchaseManager, null, this);
    }
}
