package framework.managers

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import android.app.Activity
import android.content.Context

import framework.core.AdConfigurationProvider
import framework.core.BaseAndroidApplication

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

/**
 * Rewarded ad manager with policy enforcement.
 *
 * Integrates with AdPolicyManager to check policies before showing ads.
 */
class RewardedAdManager(
    private val application: BaseAndroidApplication,
    private val policyManager: AdPolicyManager
) {
    companion object {
        private const val TAG = "RewardedAdManager"
        
        // Ad loading status constants
        const val REWARDED_AD_STATUS_UNKNOWN = 0
        const val REWARDED_AD_STATUS_LOADING = 1
        const val REWARDED_AD_STATUS_LOADED = 2
        const val REWARDED_AD_STATUS_FAILED = 3
        const val REWARDED_AD_STATUS_SHOWING = 4
        const val REWARDED_AD_STATUS_DISMISSED = 5
    }

    /**
     * Interface for rewarded ad callback
     */
    interface RewardedAdCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: String)
        fun onAdShown()
        fun onAdDismissed()
        fun onAdFailedToShow(error: String)
        fun onUserEarnedReward(rewardItem: RewardItem)
    }

    private var rewardedAd: RewardedAd? = null
    private var callback: RewardedAdCallback? = null
    private var isLoadingAd = false
    private var currentActivity: Activity? = null
    private var rewardListener: OnUserEarnedRewardListener? = null
    
    // Ad loading status tracking
    private var adLoadStatus = REWARDED_AD_STATUS_UNKNOWN
    private var loadStartTime: Long = 0L
    private var loadEndTime: Long = 0L
    private var lastErrorMessage: String? = null

    /**
     * Load a rewarded ad
     */
    fun loadAd(context: Context) {
        // An expired ad counts as unavailable here, so it gets replaced by a fresh load instead of
        // blocking one.
        if (isLoadingAd || isAdAvailable()) {
            return
        }
        
        // Update status and record load start time
        adLoadStatus = REWARDED_AD_STATUS_LOADING
        loadStartTime = System.currentTimeMillis()
        loadEndTime = 0L
        lastErrorMessage = null
        
        isLoadingAd = true

        // Get ad unit ID from ad configuration
        val adUnitId = if (application is AdConfigurationProvider) {
            application.getAdConfiguration().getRewardedAdUnitId(false)
        } else {
            throw IllegalStateException("Application must implement AdConfigurationProvider to provide ad configuration")
        }

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(context, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // Update status to loaded
                adLoadStatus = REWARDED_AD_STATUS_LOADED
                // Setting the end time makes getLoadTime report a real duration; loadAd resets it
                // to 0 at the start of each load.
                loadEndTime = System.currentTimeMillis()
                
                rewardedAd = ad
                isLoadingAd = false

                // Mark ad as loaded in policy manager
                policyManager.markAdLoaded()

                callback?.onAdLoaded()

                // Each loaded ad gets its own full-screen callback, so state changes during show
                // apply to the ad that is currently held.
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Update status to dismissed
                        adLoadStatus = REWARDED_AD_STATUS_DISMISSED
                        
                        // A dismissed ad is dropped, so isAdAvailable stays false until loadAd
                        // runs again.
                        rewardedAd = null
                        currentActivity = null
                        callback?.onAdDismissed()
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        // Update status to failed
                        adLoadStatus = REWARDED_AD_STATUS_FAILED
                        lastErrorMessage = error.message
                        
                        // Show failures reuse REWARDED_AD_STATUS_FAILED and lastErrorMessage, but
                        // leave loadEndTime unchanged.
                        rewardedAd = null
                        currentActivity = null
                        callback?.onAdFailedToShow(error.message)
                    }

                    override fun onAdShowedFullScreenContent() {
                        callback?.onAdShown()
                    }

                    override fun onAdImpression() {
                    }

                    override fun onAdClicked() {
                    }
                })
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Update status to failed
                adLoadStatus = REWARDED_AD_STATUS_FAILED
                // The end time is also recorded on failure, so getLoadTime then measures the time
                // taken to fail.
                loadEndTime = System.currentTimeMillis()
                lastErrorMessage = loadAdError.message
                
                isLoadingAd = false
                rewardedAd = null
                callback?.onAdFailedToLoad(loadAdError.message)
            }
        })
    }

    /**
     * Check if ad is available and ready to show
     * Checks both ad availability and expiry status
     */
    fun isAdAvailable(): Boolean {
        // Expiry is decided by policyManager, not by this class.
        return rewardedAd != null && !policyManager.isAdExpired()
    }

    /**
     * Show rewarded ad with policy enforcement
     * Checks policies before showing ad
     * Forwards the earned reward to the stored listener
     */
    suspend fun showAd(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener): Boolean {
        if (!isAdAvailable()) {
            return false
        }

        // Check policies before showing
        val preconditions = policyManager.shouldShowRewardedAd(activity)
        // A policy refusal returns false without touching status, activity or listener.
        if (!preconditions.canShow) {
            return false
        }

        // Store activity and reward listener
        currentActivity = activity
        // The reward lambda reads this field when the reward fires, so a later showAd or destroyAd
        // changes or drops where the reward goes.
        rewardListener = onUserEarnedRewardListener

        // Update status to showing
        adLoadStatus = REWARDED_AD_STATUS_SHOWING

        rewardedAd?.let { ad ->
            // Forward earned reward to the current listener
            ad.show(activity) { rewardItem ->
                rewardListener?.onUserEarnedReward(rewardItem)
            }
        }

        // True only means the show was requested; the outcome arrives through RewardedAdCallback.
        return true
    }

    /**
     * Set callback
     */
    fun setCallback(callback: RewardedAdCallback?) {
        this.callback = callback
    }

    /**
     * Get ad loading status
     */
    fun getAdLoadStatus(): Int = adLoadStatus

    /**
     * Get time taken to load ad in milliseconds
     * Returns 0 if ad hasn't finished loading yet
     */
    fun getLoadTime(): Long {
        // For example, start 1000 and end 1450 give 450; while a load is in flight the end time is
        // 0, so this returns 0.
        return if (loadEndTime > 0 && loadStartTime > 0) {
            loadEndTime - loadStartTime
        } else {
            0L
        }
    }

    /**
     * Get last error message from a failed ad load or show
     * Returns null if no error occurred
     */
    fun getLastError(): String? = lastErrorMessage

    /**
     * Destroy the ad and reset manager state
     */
    fun destroyAd() {
        // The callback is kept. A load already in flight still completes and sets rewardedAd.
        rewardedAd = null
        isLoadingAd = false
        adLoadStatus = REWARDED_AD_STATUS_UNKNOWN
        loadStartTime = 0L
        loadEndTime = 0L
        lastErrorMessage = null
        currentActivity = null
        rewardListener = null
    }
}
