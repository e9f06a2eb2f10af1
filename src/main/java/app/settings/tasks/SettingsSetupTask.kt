/*
 * Sets up the settings screen. It loads a billing flag off the main thread and uses the flag to
 * pick the billing status flow and the purchase path. It then shows the screen content and
 * restarts the two collectors. When the flag is set, the existing purchaseHandler gets a new
 * billing client and connects. Otherwise the handler is dropped, and a PurchaseManager and a
 * BillingHelper are created only if they are missing and a billingViewModel exists. billingStatus
 * has to be assigned before the collectors launch, because both read it when they start.
 */
package app.settings.tasks

import android.hardware.display.DisplayManager
import android.os.Build
import android.view.RoundedCorner
import androidx.lifecycle.lifecycleScope
import apps.ijp.energy.bar.curved.edition.EBSettings
import billing.PurchasesListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.purchase.PurchaseManager
import support.BillingHelper
import ui.SettingsActions

class SettingsSetupTask(private val settings: EBSettings, private val scope: CoroutineScope) {

    suspend operator fun invoke() {
        val host = settings
        // A null or non-Boolean result makes this cast throw.
        host.billingFlag = withContext(Dispatchers.IO) { LoadBillingTask(host)() } as Boolean

        host.billingStatus = if (host.billingFlag) {
            host.remoteBillingModel().billingStatus
        } else {
            host.billingViewModel?.billingStatus
        }

        // Builds the billing client for whichever handler the loaded flag selects
        if (host.billingFlag) {
            host.purchaseHandler?.let { purchaseHandler ->
                val configBuilder = U7.b_2(purchaseHandler.activity)
                configBuilder.b = Ja.c_2(false)
                configBuilder.c = PurchasesListener(purchaseHandler, 0)
                purchaseHandler.billingClient = configBuilder.a()
                // connect() runs in the handler's own scope on Dispatchers.Main, so this task does
                // not wait for the connection.
                purchaseHandler.scope.launch(Dispatchers.Main) { purchaseHandler.connect() }
            }
        } else {
            // Calls b() on the old handler's client, if there is one, before the handler and its
            // state are set to null.
            host.purchaseHandler?.billingClient?.b()
            host.purchaseHandler = null
            host.purchaseHandlerState = null

            // This check keeps repeated runs from building a second PurchaseManager and client.
            if (host.purchaseManager == null) {
                host.billingViewModel?.let { billing ->
                    val lifecycleScope = host.lifecycleScope
                    val pm = PurchaseManager(host, billing, lifecycleScope, host, host)
                    val configBuilder = U7.b_2(host)
                    configBuilder.b = Ja.c_2(true)
                    configBuilder.c = pm
                    pm.billingClient = configBuilder.a()
                    // The connection runs in the activity's lifecycleScope, so it is cancelled
                    // together with that lifecycle.
                    lifecycleScope.launch { pm.connect() }
                    host.purchaseManager = pm
                }
            }

            if (host.billingHelper == null) {
                host.billingViewModel?.let { billing ->
                    host.billingHelper = BillingHelper(host, billing)
                }
            }
        }

        val configHost = settings
        val feature = SettingsActions(configHost)
        val dm = configHost.getSystemService("display") as DisplayManager
        // Display 0 is the default display; a context for it is needed to read its rounded
        // corners.
        val displayCtx = configHost.createDisplayContext(dm.getDisplay(0))
        // Corner radius of the display, only available from Android 12
        val insets = if (Build.VERSION.SDK_INT >= 31) {
            val disp = displayCtx.display
            if (disp != null) {
                val corner = disp.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)
                if (corner != null) corner.radius else null
            } else null
        } else null

        e.b_2.a(configHost, q0.a_2(596375889, SettingsContent(configHost, insets, feature, 3), true))

        // Cancelling the previous job first means repeated setup leaves only one ad-state
        // collector running.
        configHost.adStateJob?.cancel(null)
        configHost.adStateJob = configHost.lifecycleScope.launch { CollectAdStateTask(configHost)() }

        // This collector lives in the passed-in scope, not in lifecycleScope like the ad
        // collector.
        settings.settingsFlowJob?.cancel(null)
        settings.settingsFlowJob = scope.launch { CollectSettingsFlowTask(settings)() }
    }
}
