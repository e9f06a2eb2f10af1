package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

/**
 * When adAction is 1, the load result is acted on at once, and adAction ends at -1 whether
 * the load succeeds or fails.
 */
public final class RewardedAdLoadCallback extends F5.d_2 {
    public final EBSettings settings;

    public RewardedAdLoadCallback(EBSettings eBSettings) {
        this.settings = eBSettings;
    }

    @Override
    public final void onAdFailedToLoad(k5.m_2 loadAdError) {
        EBSettings eBSettings = this.settings;
        eBSettings.rewardedAd = null;
        // On failure while adAction is 1, openSupportScreen is set to true in place of showing an ad.
        eBSettings.adState = 0;
        if (eBSettings.adAction == 1) {
            kb.f0_2 startupFlag = eBSettings.openSupportScreen;
            Boolean boolValueOf = Boolean.TRUE;
            startupFlag.getClass();
            startupFlag.k(null, boolValueOf);
            eBSettings.adAction = -1;
        }
    }

    @Override
    public final void onAdLoaded(Object obj) {
        F5.c_2 rewardedAd = (F5.c_2) obj;
        P9.k.f(rewardedAd, "rewardedAd");
        EBSettings eBSettings = this.settings;
        eBSettings.rewardedAd = rewardedAd;
        // Loaded ad is treated as usable for 55 minutes.
        eBSettings.adExpiryTime = System.currentTimeMillis() + 3300000L;
        eBSettings.adState = 1;
        if (eBSettings.adAction == 1) {
            F5.c_2 loadedAd = eBSettings.rewardedAd;
            if (loadedAd != null) {
                // The ad is shown once, then cleared with adState -1 so it cannot be shown again.
                loadedAd.show(eBSettings, new RewardCallback(eBSettings, 0));
            }
            eBSettings.adAction = -1;
            eBSettings.adState = -1;
            eBSettings.rewardedAd = null;
        }
    }
}
