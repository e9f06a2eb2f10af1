/*
 * Runs one settings action chosen by kind: building a BillingViewModel over the billing database
 * DAO, showing a tip, restoring purchases, or checking the trial reminder. Only kind 0 returns a
 * useful value; the others return Unit.
 */
package app.settings.tasks

import app.ijp.billing_library.db.BillingLibraryModuleDB
import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import app.billing.subscription.BillingViewModel

class SettingsAction(
    private val settings: EBSettings,
    private val kind: Int,
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Both casts throw ClassCastException if the application or adsLazy.value has
                // another type.
                val billingDb = (settings.application as EBApplication).adsLazy.value as BillingLibraryModuleDB
                BillingViewModel(billingDb.billingDao())
            }

            1 -> {
                settings.showTip("ex_he")
                Unit
            }

            2 -> {
                // Nothing happens when billingViewModel is null.
                settings.billingViewModel?.restorePurchases()
                Unit
            }

            // Kind 3 and every other kind run the same trial reminder check.
            3 -> {
                settings.checkTrialReminder()
                Unit
            }

            else -> {
                settings.checkTrialReminder()
                Unit
            }
        }
}
