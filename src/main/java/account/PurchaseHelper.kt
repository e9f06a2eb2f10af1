package account

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import apps.ijp.energy.bar.curved.edition.EBSettings
import com.google.firebase.firestore.QuerySnapshot
import viewmodel.AccountViewModel

/**
 * Looks up this device's subscriber record on the central project (EBSettings.checkSubscriber) for
 * a picked account and takes in the answers.
 */
class PurchaseHelper(val activity: EBSettings, private val viewModel: AccountViewModel, val icon: Drawable?) {
    var email: String? = null
    var pickerLauncher: ActivityResultLauncher<Intent>? = null

    fun onActivityResult(result: ActivityResult) {
        // A cancelled picker or a result without an account name does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.let { activity.checkSubscriber(it) }
        }
    }

    /** A record for this email, device and app makes the account the licence account. */
    fun onEmailQueryResult(snapshot: QuerySnapshot) {
        if (!snapshot.isEmpty) viewModel.refresh(email ?: "")
    }

    fun onEmailQueryFailed(e: Exception) {
        Log.e("PurchaseHelper", "Subscriber query failed", e)
    }

    /** A record for this device under another email offers to change to that email. */
    fun onDeviceQueryResult(snapshot: QuerySnapshot) {
        snapshot.documents.firstNotNullOfOrNull { it.getString("email") }?.let { activity.requestEmailChange(it) }
    }

    fun onDeviceQueryFailed(e: Exception) {
        Log.e("PurchaseHelper", "Subscriber query failed", e)
    }
}
