/*
 * Supplies a user email, taken from the stored user record when present and otherwise from the
 * system account chooser. bind must supply the settings and DAO before the ON_CREATE event reaches
 * onStateChanged, because the launcher is registered on settings at that point. If settings is
 * null at that point, launcher stays null. getEmail and pickEmail each set a fresh pendingEmail,
 * open the chooser on the main thread and suspend until the result callback completes that
 * deferred. A null result becomes a CancellationException, and a chosen email is written back
 * through updateEmail.
 */
package app.purchase

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ijp.billing_library.db.UserDao
import apps.ijp.energy.bar.curved.edition.EBSettings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * getEmail and pickEmail suspend on pendingEmail until it is completed with an email or null.
 */
class EmailSelector : EmailProvider, LifecycleEventObserver {
    var settings: EBSettings? = null
    var pendingEmail: CompletableDeferred<String?>? = null
    var launcher: ActivityResultLauncher<Intent>? = null
    var userDao: UserDao? = null

    private fun launchEmailPicker() {
        // Limits the chooser to Google accounts and passes null for every other option.
        val intent = AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null)
        launcher?.launch(intent)
    }

    fun bind(settings: EBSettings, dao: UserDao) {
        this.settings = settings
        this.userDao = dao
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Registration happens at ON_CREATE because an activity result launcher must be
                // registered before its owner reaches STARTED.
                launcher = settings?.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    // A cancelled picker completes with null.
                    pendingEmail?.complete(if (result.resultCode == Activity.RESULT_OK) result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) else null)
                }
            }
            else -> {}
        }
    }

    override suspend fun getEmail(): String? {
        val dao =
            userDao ?: throw IllegalArgumentException("UserDao not provided...")
        // Only the first emission of the user flow is read, so a null user or a blank stored email
        // falls through to the picker.
        val savedEmail = dao.getUser().map { it?.email }.first()

        if (!savedEmail.isNullOrBlank()) {
            return savedEmail
        }

        // Each call replaces pendingEmail with a new deferred before the picker opens.
        pendingEmail = CompletableDeferred()
        // The activity launch runs on the main thread, while the caller may be on any dispatcher.
        withContext(Dispatchers.Main) {
            launchEmailPicker()
        }
        val deferred = pendingEmail ?: throw CancellationException("No email selected")
        // A cancelled chooser or a result without an account name completes with null, and that
        // surfaces here as cancellation rather than a returned value.
        val email = deferred.await() ?: throw CancellationException("No email selected")

        // The DAO is read again here, and if it is null the email is returned without being
        // stored.
        val currentDao = userDao ?: return email
        currentDao.updateEmail(email)
        return email
    }

    /**
     * Unlike getEmail, this ignores any stored email and always opens the chooser.
     */
    override suspend fun pickEmail(allowEmpty: Boolean): String {
        pendingEmail = CompletableDeferred()
        withContext(Dispatchers.Main) {
            launchEmailPicker()
        }

        val deferred = pendingEmail ?: throw CancellationException("No email selected")
        val email = deferred.await() ?: throw CancellationException("No email selected")

        val dao = userDao

        // An empty email is only stored when explicitly allowed
        if (email.isNotEmpty() || allowEmpty) {
            val affectedRows = dao?.updateEmail(email)

            // Throws IllegalArgumentException unless exactly one row was updated.
            require(affectedRows == 1) { "Email update failed in DB" }
        }

        return email
    }
}
