/*
 * Runs when the offer bottom sheet is dismissed. It broadcasts an intent limited to receivers that
 * hold the app's INTERNAL permission, then finishes the activity unless a rewarded ad is currently
 * showing.
 */
package app.rewards;

import android.content.DialogInterface;
import android.content.Intent;

import apps.ijp.energy.bar.curved.edition.utils.PRActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final PRActivity activity;

    public FinishOnDismissListener(final PRActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.sendBroadcast(new Intent("tgrrLAYoutayt"), "apps.ijp.energy.bar.curved.edition.INTERNAL");
        // Stay open while a rewarded ad is being shown
        if (!activity.showingAd)
            activity.finish();
    }
}
