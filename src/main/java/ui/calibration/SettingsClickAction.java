/*
 * Click action that converts the four handle states to bar-relative values, launches
 * CalibrationSaveJob with them on the scope from T_2.k(viewModel), then opens EBSettings and
 * finishes the current Activity. The save is launched before startActivity, and the order of the
 * four converted values passed to the job is end, start, near, far.
 */
package ui.calibration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.T_2;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import hb.F_2;

import i0.W_2;

public final class SettingsClickAction implements kotlin.jvm.functions.Function0 {
    public final CalibrationViewModel viewModel;
    public final float topOffset;
    public final float leftOffset;
    public final Context context;
    public final W_2 endPointState;
    public final W_2 startPointState;
    public final W_2 nearPointState;
    public final W_2 farPointState;

    public SettingsClickAction(CalibrationViewModel viewModel, float topOffset, float leftOffset, Context context,
                        W_2 endPointState, W_2 startPointState,
                        W_2 nearPointState, W_2 farPointState) {
        this.viewModel = viewModel;
        this.topOffset = topOffset;
        this.leftOffset = leftOffset;
        this.context = context;
        this.endPointState = endPointState;
        this.startPointState = startPointState;
        this.nearPointState = nearPointState;
        this.farPointState = farPointState;
    }

    // Saves the handle positions relative to the bar, then opens the settings screen
    @Override
    public final Object invoke() {
        long endPacked = ((A0.c_2) endPointState.getValue()).a;
        float endY = A0.c_2.g(endPacked);
        float topOffset = this.topOffset;
        // End and start each keep one shifted component: endY − topOffset through A0.c_2.b, and
        // startX − leftOffset.
        long adjustedEnd = A0.c_2.b(endPacked, 0.0f, endY - topOffset, 1);

        long startPacked = ((A0.c_2) startPointState.getValue()).a;
        float startX = A0.c_2.f(startPacked);
        float leftOffset = this.leftOffset;
        long adjustedStart = A0.c_2.b(startPacked, startX - leftOffset, 0.0f, 2);

        long nearPacked = ((A0.c_2) nearPointState.getValue()).a;
        // Near and far shift both components, e.g. near (300, 500) with leftOffset 40 and
        // topOffset 200 is saved as (260, 300).
        long adjustedNear = A0.c_2.a(
                A0.c_2.f(((A0.c_2) nearPointState.getValue()).a) - leftOffset,
                A0.c_2.g(((A0.c_2) nearPointState.getValue()).a) - topOffset
        );

        long farPacked = ((A0.c_2) farPointState.getValue()).a;
        long adjustedFar = A0.c_2.a(
                A0.c_2.f(((A0.c_2) farPointState.getValue()).a) - leftOffset,
                A0.c_2.g(((A0.c_2) farPointState.getValue()).a) - topOffset
        );

        CalibrationViewModel viewModel = this.viewModel;
        r2.a_2 scope = T_2.k(viewModel);
        CalibrationSaveJob job = new CalibrationSaveJob(viewModel, adjustedEnd, adjustedStart, adjustedNear, adjustedFar, null);
        // The value from F_2.y is not kept and the method goes on at once, so the save may still
        // be running when the settings screen starts.
        F_2.y(scope, null, 0, job, 3);

        Context context = this.context;
        Intent intent = new Intent(context, EBSettings.class);
        context.startActivity(intent);

        Activity activity = null;
        // When context is not an Activity, the settings screen still starts but nothing is
        // finished.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null) {
            activity.finish();
        }
        return kotlin.Unit.INSTANCE;
    }
}
