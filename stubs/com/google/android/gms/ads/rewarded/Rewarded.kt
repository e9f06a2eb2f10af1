// Stand-in for the rewarded ads of Google Mobile Ads (play-services-ads, not served). RewardedAd.load
// answers "no fill" unless a test's own call queued an ad with RewardedAd.queueForNextLoad; such an
// ad, when shown, reports shown, hands its reward to the listener, then reports dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/** An ad that grants [rewardAmount] of [rewardType]; only tests create one. */
class RewardedAd(private val rewardAmount: Int, private val rewardType: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        listener.onUserEarnedReward(RewardItem(rewardAmount, rewardType))
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        private val queued = ArrayDeque<RewardedAd>()

        /** Test hook: the next load hands [ad] to its callback instead of failing with no fill. */
        @JvmStatic
        @Synchronized
        fun queueForNextLoad(ad: RewardedAd) {
            queued.addLast(ad)
        }

        /** Answers the callback on the main looper, as the ad service does. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            val ad = synchronized(this) { queued.removeFirstOrNull() }
            Handler(Looper.getMainLooper()).post {
                if (ad != null) loadCallback.onAdLoaded(ad) else loadCallback.onAdFailedToLoad(LoadAdError.noFill())
            }
        }
    }
}
