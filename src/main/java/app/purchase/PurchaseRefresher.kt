/*
 * Re-syncs purchases. In-app and subscription purchases are fetched concurrently, pending ones are
 * dropped, and the owner's selection is stored as owner.purchases. Donations are then acknowledged
 * and the remote config is refreshed. For a non-premium user, acknowledged main-product purchases
 * are reported by email, or emailSelected is set when no email is available. restoreInProgress is
 * reset only after processPurchases returns.
 */
package app.purchase

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import util.KotlinUtils

class PurchaseRefresher(private val owner: PurchaseManager) {

    suspend fun refresh() {
        processPurchases()
        with(owner) {
            restoreInProgress.value = false
        }
    }

    private suspend fun processPurchases() {
        // coroutineScope waits for both fetches. If one fails, the other is cancelled and the
        // exception propagates.
        val (inAppPurchases, subsPurchases) = coroutineScope {
            val inAppDeferred = async { InAppFetch(owner).fetch() }
            val subsDeferred = async { SubsFetch(owner).fetch() }
            inAppDeferred.await() to subsDeferred.await()
        }

        val allPurchases = mutableListOf<Purchase>()
        allPurchases.addAll(inAppPurchases)
        allPurchases.addAll(subsPurchases)

        val filtered = mutableListOf<Purchase>()
        for (purchase in allPurchases) {
            val state = purchase.purchaseState
            if (state != Purchase.PurchaseState.PENDING) {
                filtered.add(purchase)
            }
        }

        val selected = with(owner) { selectLatestPurchase(filtered) }
        // purchases and lastSyncTime are written together under owner.lock.
        synchronized(owner.lock) {
            owner.purchases = ArrayList(selected)
            owner.lastSyncTime = System.currentTimeMillis()
        }

        val donationPurchases = mutableListOf<Purchase>()
        val otherPurchases = mutableListOf<Purchase>()

        for (purchase in owner.purchases) {
            val skus = purchase.products
            val isDonation = skus.any { ProductIds.donationIds.contains(it) }
            if (isDonation) {
                donationPurchases.add(purchase)
            } else {
                otherPurchases.add(purchase)
            }
        }

        for (purchase in donationPurchases) {
            with(owner) {
                acknowledgePurchase(purchase)
            }
        }

        val remoteConfig = owner.fetchMetadata(true)
        val config = KotlinUtils.toConfig(remoteConfig)
        owner.viewModel.updateConfig(config)

        // With no non-donation purchases, a non-premium user gets "No purchase Found" and a
        // premium user gets nothing.
        if (otherPurchases.isEmpty()) {
            if (!config.isPremium) {
                owner.viewModel.showMessage("No purchase Found")
            }
            return
        }

        if (config.isPremium) {
            return
        }

        val qualifiedPurchases = mutableListOf<Purchase>()

        for (purchase in otherPurchases) {
            val skus = purchase.products
            if (skus.isNotEmpty()) {
                var isMainProduct = false
                for (sku in skus) {
                    // A purchase counts as main when any of its products is outside extraIds. For
                    // example, products [extra, main] qualify, but [extra] alone does not.
                    if (!ProductIds.extraIds.contains(sku)) {
                        isMainProduct = true
                        break
                    }
                }

                if (isMainProduct) {
                    // Only acknowledged purchases that carry no account id yet are reported
                    val isAck = purchase.isAcknowledged
                    if (isAck) {
                        val obfuscated = purchase.accountIdentifiers?.obfuscatedAccountId
                        if (obfuscated.isNullOrBlank()) {
                            qualifiedPurchases.add(purchase)
                        }
                    }
                }
            }
        }

        // state is replaced even when the list is empty.
        owner.state = qualifiedPurchases

        if (owner.state.isEmpty()) {
            return
        }

        // getEmail may open the chooser. If it yields an empty string, emailSelected is set
        // instead of sending the report.
        val email = owner.emailProvider.getEmail()
        if (!email.isNullOrBlank()) {
            owner.sendPurchaseReport(email, owner.state)
        } else {
            owner.emailSelected.value = true
        }
    }
}
