/*
 * Fetches subscription purchases through awaitBillingCall with the product type "subs".
 */
package app.purchase

import com.android.billingclient.api.Purchase

class SubsFetch(private val owner: PurchaseManager) {
    suspend fun fetch(): List<Purchase> {
        return owner.awaitBillingCall(owner.billingClient, "subs")
    }
}
