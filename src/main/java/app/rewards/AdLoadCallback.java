package app.rewards;

import android.content.Intent;

import apps.ijp.energy.bar.curved.edition.EBApplication;
import apps.ijp.energy.bar.curved.edition.utils.AppConstantsKt;
import apps.ijp.energy.bar.curved.edition.utils.TPService;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Stores the loaded rewarded ad on the application, and stops the service whether loading succeeds
 * or fails.
 */
public final class AdLoadCallback extends RewardedAdLoadCallback {
    public final TPService service;
    public final EBApplication app;

    public AdLoadCallback(EBApplication app, TPService service) {
        this.app = app;
        this.service = service;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Clearing the ad and zeroing rewardedAdExpiryTime makes the click check fail, so the user is
        // told no ad is available.
        app.rewardedAd = null;
        app.rewardedAdExpiryTime = 0;
        app.sendBroadcast(new Intent("trxSerrLAYAwect"), "apps.ijp.energy.bar.curved.edition.INTERNAL");
        if (service != null) service.stopSelf();
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        app.rewardedAd = ad;
        // The loaded ad is treated as usable for 55 minutes
        app.rewardedAdExpiryTime = System.currentTimeMillis() + AppConstantsKt.rewardedAdExpiryDuration;
        if (service != null) service.stopSelf();
    }
}
