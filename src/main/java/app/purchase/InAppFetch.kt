/*
 * Fetches in-app purchases through awaitBillingCall with the product type "inapp".
 */
package app.purchase

import com.android.billingclient.api.Purchase

class InAppFetch(private val owner: PurchaseManager) {
    suspend fun fetch(): List<Purchase> {
        return owner.awaitBillingCall(owner.billingClient, "inapp")
    }
}
