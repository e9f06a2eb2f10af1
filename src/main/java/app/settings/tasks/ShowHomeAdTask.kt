/*
 * Requests a home-screen native ad through rateViewModel only when the status is false. A null or
 * true status shows nothing. Any Exception is swallowed, including one from the application cast.
 */
package app.settings.tasks

import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import framework.core.NativeAdScreen

class ShowHomeAdTask(private val settings: EBSettings) {

    suspend operator fun invoke(isPurchased: Boolean?) {
        try {
            if (isPurchased == false) {
                settings.application as EBApplication
                val config = U7.c_2(6)
                settings.rateViewModel.value.showNativeAd(settings, config, NativeAdScreen.HOME_SCREEN)
            }
        } catch (_: Exception) { }
    }
}
