/*
 * Click handler used by the offer dialog with actions 0 and 1. Action 0 opens EBSettings as a new
 * task with a boolean extra set to true and then finishes the current activity, while any other
 * action only calls openSettings on the activity.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import apps.ijp.energy.bar.curved.edition.EBSettings;
import apps.ijp.energy.bar.curved.edition.utils.PRActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final PRActivity activity;

    public ActivityClickListener(PRActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            switch (action) {
                case 0:
                    activity.startActivity((new Intent(activity, EBSettings.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("probrrtrinkli", true));
                    activity.finish();
                    break;
                default:
                    activity.openSettings();
                    break;
            }
    }
}
