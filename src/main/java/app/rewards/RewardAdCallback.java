package app.rewards;

import apps.ijp.energy.bar.curved.edition.utils.PRActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardAdCallback extends FullScreenContentCallback {


    public final PRActivity activity;

    public RewardAdCallback(final PRActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdShowedFullScreenContent() {

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        activity.showingAd = false;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Clearing the flag, here and when the ad fails to show, lets the next dialog dismissal
        // finish the activity again.
        activity.showingAd = false;
    }
}
