package app.billing.subscription

import com.google.firebase.Timestamp

/**
 * A subscriber record as the app reads it. A record without an expiry counts as ended at 0.
 */
data class SubscriptionState(
    val expiryDate: Timestamp? = null,
    val isSubscribed: Boolean = false,
    val isLifetime: Boolean = false,
    val premiumType: String? = null,
) {
    val isPremium get() = isSubscribed || isLifetime
    val subscriptionEnd get() = expiryDate ?: Timestamp(0, 0)
}
