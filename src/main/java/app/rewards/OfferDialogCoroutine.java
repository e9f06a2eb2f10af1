/*
 * Coroutine body that receives a list of Settings rows, stores the first one on the activity and
 * shows the offer bottom sheet. The sheet wires three controls: already_active and not_now go to
 * ActivityClickListener actions 0 and 1, and the ad button goes to RewardAdClickListener, which
 * may show a rewarded ad. The button is also saved on the activity so RewardEarnedListener can
 * relabel it later, and FinishOnDismissListener handles the activity once the sheet goes away.
 */
package app.rewards;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.util.TypedValue;

import apps.ijp.energy.bar.curved.edition.R;
import apps.ijp.energy.bar.curved.edition.db.model.Settings;
import apps.ijp.energy.bar.curved.edition.utils.PRActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public final class OfferDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final PRActivity activity;

    public OfferDialogCoroutine(final PRActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each call makes a new instance, so the stored list belongs to that run alone.
        OfferDialogCoroutine offerDialogCoroutine = new OfferDialogCoroutine(activity, completion);
        offerDialogCoroutine.data = value;
        return offerDialogCoroutine;
    }

    @Override
    public final Object invoke(Object settings, Object completion) {
        // The first argument must be a List; any other type fails the cast before the body runs.
        return ((OfferDialogCoroutine) create((List) settings, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // An empty list throws here, and a null first element leaves energyBarSettings null, so
        // the dialog below is skipped.
        var data = (Settings) ((List) this.data).get(0);
        activity.energyBarSettings = data;
        var settings = activity.energyBarSettings;
        if (settings != null) {
            var bundle = activity.getIntent().getExtras();
            String name = null;
            if (bundle != null) {
                // name is "" when the extras lack the key and stays null when the intent has no
                // extras at all.
                name = bundle.getString("oext", "");
            }
            var dialogView = activity.getLayoutInflater().inflate(R.layout.offer_dialog, null);
            var active = dialogView.findViewById(R.id.already_active);
            active.setOnClickListener(new ActivityClickListener(activity, 0));
            var dialogTitle = (MaterialTextView) dialogView.findViewById(R.id.dialog_title);
            var dialogExt = (MaterialTextView) dialogView.findViewById(R.id.dialog_ext);
            var message = activity.getString(R.string.expiring_soon, name);
            dialogExt.setText(message);
            var button = (MaterialButton) dialogView.findViewById(R.id.dialog_ad_button);
            button.setOnClickListener(new RewardAdClickListener(activity, dialogTitle, dialogExt));
            activity.adButton = button;
            var closeDialog = dialogView.findViewById(R.id.not_now);
            closeDialog.setOnClickListener(new ActivityClickListener(activity, 1));
            TypedValue outValue = new TypedValue();
            // The theme's bottom sheet dialog theme; falls back to the Material 3 alert dialog
            // overlay when the attribute does not resolve.
            var themeOverlayId = activity.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, outValue, true)
                    ? outValue.resourceId
                    : R.style.ThemeOverlay_Material3_MaterialAlertDialog;
            BottomSheetDialog dialog = new BottomSheetDialog(activity, themeOverlayId);
            // Every way the sheet can be dismissed reaches this listener, whichever control or
            // gesture caused it.
            dialog.setOnDismissListener(new FinishOnDismissListener(activity));
            dialog.setContentView(dialogView);
            dialog.show();
        }
        // No step suspends, so the body completes in one pass and returns Unit.
        return Unit.INSTANCE;
    }
}
