package app.purchase

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.G_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ijp.billing_library_appbundle.db.AppBundleBillingLibraryModuleDB_Impl
import apps.ijp.energy.bar.curved.edition.EBSettings
import callbacks.ResultCallback
import database.LiveDataFactory
import flows.FlowMapper
import intents.AccountIntents
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import picker.AccountOptions
import storage.UserDao
import storage.UserDaoTask
import java.util.concurrent.CancellationException

/**
 * getEmail and restorePurchases suspend on job until it is completed with an email or null.
 */
class EmailSelector : PurchaseFlow, LifecycleEventObserver {
    var settings: EBSettings? = null
    var job: CompletableDeferred<String?>? = null
    var launcher: ActivityResultLauncher<Intent>? = null
    var userDao: UserDao? = null

    private fun launchEmailPicker() {
        // Only accounts of type "com.google" are offered.
        val accountTypes = arrayListOf("com.google")
        val builder = AccountOptions(1).also { it.accountTypes = ArrayList(accountTypes) }
        val intent = AccountIntents.chooseAccount(builder)
        // While launcher is null (no ON_CREATE seen yet), no picker opens.
        launcher?.launch(intent)
    }

    /**
     * The launcher is registered on ON_CREATE only. Other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                launcher = settings?.registerForActivityResult(
                    G_2(2),
                    ResultCallback(this, 12)
                )
            }
            else -> {}
        }
    }

    override suspend fun getEmail(): String? {
        // A missing userDao is an error before reading, but later it only skips saving.
        val dao =
            userDao ?: throw IllegalArgumentException("UserDao not provided...")
        val savedEmailFlow = dao.emailFlow()
        val savedEmail = FlowMapper(savedEmailFlow, 4).first() as String?

        if (!savedEmail.isNullOrBlank()) {
            // A saved non-blank email means the picker is not shown.
            return savedEmail
        }

        // Each call replaces job with a new deferred before the picker opens.
        job = CompletableDeferred()
        // The picker is launched on the main thread.
        withContext(Dispatchers.Main) {
            launchEmailPicker()
        }
        val deferred = job ?: throw CancellationException("No email selected")
        // A null result is turned into a CancellationException.
        val email = deferred.await() ?: throw CancellationException("No email selected")

        // The picked email is stored only if a dao is still set.
        val currentDao = userDao ?: return email
        LiveDataFactory.runSuspending(
            currentDao.db as AppBundleBillingLibraryModuleDB_Impl,
            UserDaoTask(currentDao, email, 1)
        )
        return email
    }

    /**
     * This always goes through the picker and ignores any saved email.
     */
    override suspend fun restorePurchases(allowEmpty: Boolean): String {
        job = CompletableDeferred()
        withContext(Dispatchers.Main) {
            launchEmailPicker()
        }

        val deferred = job ?: throw CancellationException("No email selected")
        val email = deferred.await() ?: throw CancellationException("No email selected")

        val dao = userDao

        // An empty email is only stored when explicitly allowed
        if (email.isNotEmpty() || allowEmpty) {
            // An empty email without allowEmpty is returned without being stored.
            val affectedRows = if (dao == null) {
                null
            } else {
                LiveDataFactory.runSuspending(
                    dao.db as AppBundleBillingLibraryModuleDB_Impl,
                    UserDaoTask(dao, email, 1)
                ) as Int?
            }

            // Storing must change exactly one row. A null dao also fails this check.
            require(affectedRows == 1) { "Email update failed in DB" }
        }

        return email
    }
}
