/*
 * Grants the reward once the user earns it. It extends the trial expiry through the view model,
 * then updates the dialog's status and remaining-time texts, and when the ad button exists it
 * relabels that button and calls TPService.loadAd with the application.
 */
package app.rewards;

import apps.ijp.energy.bar.curved.edition.EBApplication;
import apps.ijp.energy.bar.curved.edition.R;
import apps.ijp.energy.bar.curved.edition.utils.PRActivity;
import apps.ijp.energy.bar.curved.edition.utils.TPService;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.textview.MaterialTextView;

import java.time.Duration;
import java.time.Instant;

public final class RewardEarnedListener implements
        OnUserEarnedRewardListener {

    public final PRActivity activity;
    public final MaterialTextView statusView;
    public final MaterialTextView timeView;
    public final EBApplication app;

    public RewardEarnedListener(final PRActivity activity, final MaterialTextView statusView, final MaterialTextView timeView, final EBApplication app) {
        this.activity = activity;
        this.statusView = statusView;
        this.timeView = timeView;
        this.app = app;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        var settings = activity.energyBarSettings;
        // Missing settings count as an expiry of 0, which takes the two-day branch below.
        var value = settings != null ? settings.getTrialPeriodExpiryTimeInMillis() : 0;
        var day = 3600 * 1000 * 24L;
        long futureValue;
        // One day on top of the remaining time, or two days when no expiry was ever set
        if (value > System.currentTimeMillis()) {
            // Example: an expiry 10 hours away gives 10h + 24h, so the new expiry is now plus 34
            // hours.
            futureValue = value - System.currentTimeMillis() + day;
        } else {
            // Example: an expiry that has already passed gives exactly 24 hours from now, and an
            // expiry of 0 gives 48 hours.
            futureValue = value == 0 ? day + day : day;
        }
        var viewModel = activity.getViewModel();
        viewModel.updateExpiryTimeAndPrompt(System.currentTimeMillis() + futureValue, false);
        var message = activity.getString(R.string.congratulations);
        statusView.setText(message);
        settings = activity.energyBarSettings;
        // The text is built from energyBarSettings as it reads at this moment, not from the value
        // just passed to the view model.
        value = settings != null ? settings.getTrialPeriodExpiryTimeInMillis() : 0;
        if (value > System.currentTimeMillis()) {
            final var duration = Duration.between(Instant.ofEpochMilli(System.currentTimeMillis()), Instant.ofEpochMilli(value));
            final var days = duration.toDays();
            final var hours = duration.toHours() % 24;
            final var mins = duration.toMinutes() % 60;
            // Example: 34 hours left gives days 1 and hours 10, shown as "1d 10h"; 2 hours 5
            // minutes left gives "2h 5m".
            if (days > 0) {
                message = String.format("%dd %dh", days, hours);
            } else if (hours > 0) {
                message = String.format("%dh %dm", hours, mins);
            } else {
                // Only more than one minute gets the plural: 45 gives "45 minutes" and 1 gives "1
                // minute".
                message = String.format("%d minute%s", mins, mins > 1 ? "s" : "");
            }
        } else {
            message = "0 days 0 min";
        }
        message = activity.getString(R.string.activated_time, message);
        timeView.setText(message);
        var button = activity.adButton;
        if (button != null) {
            var text = activity.getString(R.string.settings);
            button.setText(text);
            // The next ad load is requested only when the button reference exists, and null is
            // passed for the service.
            TPService.loadAd(app, null);
        }
    }
}
