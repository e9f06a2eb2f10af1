/*
 * Dialog button handler in which variant selects the action taken on the EBSettings screen; the
 * clicked button index is ignored. Variants 1 and 5 (the default) call showTip with different
 * keys. Variant 2 reloads data and opens the system accessibility settings. Variant 3 posts a
 * SettingsUiAction to the UI thread.
 */
package app.settings.tasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import actions.SettingsUiAction;
import apps.ijp.energy.bar.curved.edition.EBSettings;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final EBSettings settings;

    public SettingsDialogClickListener(EBSettings settings, int variant) {
        this.variant = variant;
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = this.variant;
        final EBSettings eBSettings = this.settings;
        switch (i2) {
            case 0:
                // Variants 0 and 4 do the same thing: set openSupportScreen to true.
                kb.f0_2 startupFlag = eBSettings.openSupportScreen;
                Boolean boolValueOf = Boolean.TRUE;
                startupFlag.getClass();
                startupFlag.k(null, boolValueOf);
                return;
            case 1:
                int i3 = EBSettings.DEFAULT_CODE;
                // Variant 1 differs from the default only in the key it passes to showTip, and it
                // does not dismiss the dialog itself.
                eBSettings.showTip("valadex");
                return;
            case 2:
                int i4 = EBSettings.DEFAULT_CODE;
                HomeViewModel scheduleViewModel = eBSettings.getMainViewModel();
                // Starts ReloadDataCoroutine in the main view model's scope on hb.N_2.b before the
                // activity launch, so the reload is already running while the user is in system
                // settings.
                hb.F_2.y(androidx.lifecycle.T_2.k(scheduleViewModel), hb.N_2.b, 0, new ReloadDataCoroutine(scheduleViewModel, null), 2);
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                eBSettings.startActivity(intent);
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(eBSettings, eBSettings.getString(2131886624), 0).show();
                return;
            case 3:
                int i6 = EBSettings.DEFAULT_CODE;
                eBSettings.runOnUiThread(new SettingsUiAction(eBSettings, 2));
                // Variant 3 and the default dismiss the dialog explicitly after their action.
                dialog.dismiss();
                return;
            case 4:
                kb.f0_2 startupFlag2 = eBSettings.openSupportScreen;
                Boolean boolValueOf2 = Boolean.TRUE;
                startupFlag2.getClass();
                startupFlag2.k(null, boolValueOf2);
                return;
            default:
                int i7 = EBSettings.DEFAULT_CODE;
                eBSettings.showTip("exdisva");
                dialog.dismiss();
                return;
        }
    }
}
