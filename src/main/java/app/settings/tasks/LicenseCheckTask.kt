/*
 * Shows a D2_2 dialog, suspends until it answers, and acts on the answer according to mode. In
 * mode 0 an answer with ordinal 1 starts a purchase. In mode 1 the same answer sets result to
 * true. Any other answer calls a() on the dialog's current b value. Modes other than 0 and 1 do
 * nothing.
 */
package app.settings.tasks

import android.os.Build
import apps.ijp.energy.bar.curved.edition.EBSettings
import f0.A2_2
import f0.D2_2
import f0.M2_2
import i0.W_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class LicenseCheckTask(
    private val mode: Int,
    private val dialog: D2_2?,
    private val host: EBSettings,
    private val licenseList: List<String>,
    private val result: W_2<Boolean>
) {

    suspend operator fun invoke() {
        // Without a dialog the task returns at once.
        val alertDialog = dialog ?: return
        if (mode == 0) {
            // The continuation goes into D2_2.b, so the value is either returned directly or
            // delivered when the user answers. It is then cast to M2_2.
            val response = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                D2_2.b(alertDialog, "No Licenses found for this email", "CHANGE EMAIL", 2, continuation, 4)
            } as M2_2?
            if (response?.ordinal == 1) {
                host.purchaseManager?.startPurchase("", false)
            } else {
                (alertDialog.b.value as A2_2?)?.a()
            }
        } else if (mode == 1) {
            // distinct() drops repeated license names, so [a, a, b] is joined as "a, b".
            val prompt = host.getString(2131886485, licenseList.distinct().joinToString(), Build.DEVICE)
            val response = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                D2_2.b(alertDialog, prompt, "BUY", 1, continuation, 4)
            } as M2_2?
            if (response?.ordinal == 1) {
                result.value = true
            } else {
                (alertDialog.b.value as A2_2?)?.a()
            }
        }
    }
}
