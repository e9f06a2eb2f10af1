package app.purchase

/**
 * Both methods suspend until an email is known.
 */
interface PurchaseFlow {
    suspend fun loadPurchases(): String?

    suspend fun restorePurchases(allowEmpty: Boolean): String
}
