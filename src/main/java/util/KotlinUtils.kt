/*
 * Reads the device's ANDROID_ID and turns a subscriber record into a SubscriptionState; the flags
 * count only when stored as true, and a mistyped expiryDate or premiumType becomes null.
 */
package util

import android.content.Context
import android.provider.Settings
import app.billing.subscription.SubscriptionState
import com.google.firebase.Timestamp

object KotlinUtils {
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** No record gives a state that is neither subscribed nor lifetime. */
    fun toSubscriptionState(data: Map<String, Any?>?) = SubscriptionState(
        data?.get("expiryDate") as? Timestamp,
        data?.get("isSubscribed") == true,
        data?.get("isLifetime") == true,
        data?.get("premiumType") as? String,
    )
}
