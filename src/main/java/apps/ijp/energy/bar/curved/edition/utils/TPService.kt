package apps.ijp.energy.bar.curved.edition.utils

import android.app.Service
import android.content.Intent
import android.os.IBinder

import app.rewards.AdLoadCallback

import apps.ijp.energy.bar.curved.edition.EBApplication

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Started by Engine once the trial has ended and the user was not prompted yet. An ad that is
 * loaded and still valid has Engine open the offer (PRActivity) at once; otherwise one is loaded,
 * and AdLoadCallback has Engine open the offer when the load fails.
 */
class TPService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val app = application as EBApplication
        if (app.rewardedAd != null && System.currentTimeMillis() < app.rewardedAdExpiryTime) {
            sendBroadcast(Intent(REQUEST_TO_LAUNCH_TRIAL_EXPIRY_DIALOG_FROM_SERVICE), INTERNAL_PERMISSION_FOR_BROADCASTS)
            stopSelf()
        } else loadAd(app, this)
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Loads the next rewarded ad onto the application; the service, when given, stops after.
         */
        @JvmStatic
        fun loadAd(app: EBApplication, service: TPService?) {
            RewardedAd.load(app, REWARDED_ADS_TEST_AD_UNIT_ID, AdRequest.Builder().build(), AdLoadCallback(app, service))
        }
    }
}
