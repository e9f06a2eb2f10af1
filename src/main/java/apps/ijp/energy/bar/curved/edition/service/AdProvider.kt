/*
 * Process-wide holder that publishes the latest rewarded ad as a read-only StateFlow, null until
 * updateRewardedAd is called.
 */
package apps.ijp.energy.bar.curved.edition.service

import com.google.android.gms.ads.rewarded.RewardedAd

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object AdProvider {
    private var currentAdState = MutableStateFlow<RewardedAd?>(null)
    val rewardedAd = currentAdState.asStateFlow()
    fun updateRewardedAd(ad: RewardedAd) {
        currentAdState.value = ad
    }
}
