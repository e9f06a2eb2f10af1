/*
 * Handles the offer dialog's ad button. When the application holds a rewarded ad whose expiry time
 * has not passed, it attaches RewardAdCallback, logs an analytics event and shows the ad with a
 * RewardEarnedListener. Otherwise it logs a different event, shows a toast and opens settings.
 */
package app.rewards;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import apps.ijp.energy.bar.curved.edition.utils.PRActivity;

import com.google.android.material.textview.MaterialTextView;

public final class RewardAdClickListener implements View.OnClickListener {
    public final PRActivity activity;
    public final MaterialTextView statusView;
    public final MaterialTextView timeView;


    public RewardAdClickListener(final PRActivity activity, final MaterialTextView statusView, final MaterialTextView timeView) {
        this.activity = activity;
        this.statusView = statusView;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        var application = activity.app;
        if (application != null) {
            // rewardedAdExpiryTime holds the cutoff set when the ad loaded, so an ad past that time
            // counts as unavailable. Nothing happens at all when the application is null.
            if (application.rewardedAd != null && System.currentTimeMillis() < application.rewardedAdExpiryTime) {
                var ad = application.rewardedAd;
                if (ad != null)
                    ad.setFullScreenContentCallback(new RewardAdCallback(activity));
                // Set before show so that dismissing the offer sheet while the ad runs does not
                // finish the activity; RewardAdCallback clears it when the ad is dismissed or
                // fails to show.
                activity.showingAd = true;
                var firebaseAnalytics = activity.analytics;
                Bundle bundle = new Bundle();
                var settings = activity.energyBarSettings;
                // The colour style is added only when settings are loaded; otherwise the event
                // carries an empty bundle.
                if (settings != null) bundle.putInt("veler", settings.getColorStyle());
                firebaseAnalytics.logEvent("proactivsh", bundle);
                // The field is read again and null-checked before show, just as it was before the
                // callback was attached.
                ad = application.rewardedAd;
                if (ad != null)
                    ad.show(activity, new RewardEarnedListener(activity, statusView, timeView, application));
            } else {
                var firebaseAnalytics = activity.analytics;
                Bundle bundle = new Bundle();
                firebaseAnalytics.logEvent("fasulab", bundle);
                Toast.makeText(activity, "No rewarded Ad available, try later!", Toast.LENGTH_LONG).show();
                activity.openSettings();
            }
        }
    }
}
