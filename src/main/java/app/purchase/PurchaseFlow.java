package app.purchase;

/**
 * Both methods suspend, and the last argument is the caller's continuation.
 */
public interface PurchaseFlow {
    Object loadPurchases(F9.d_2 continuation2);

    Object restorePurchases(boolean flag, H9.c_2 continuation2);
}
