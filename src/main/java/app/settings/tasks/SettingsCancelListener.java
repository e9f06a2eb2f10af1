/*
 * Dialog cancel listener that has the EBSettings screen run checkTrialReminder whenever the dialog
 * is cancelled, for example by the back button or by touching outside it.
 */
package app.settings.tasks;

import android.content.DialogInterface;

import apps.ijp.energy.bar.curved.edition.EBSettings;

public final class SettingsCancelListener implements DialogInterface.OnCancelListener {
    public final EBSettings settings;

    public SettingsCancelListener(EBSettings eBSettings) {
        this.settings = eBSettings;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = EBSettings.DEFAULT_CODE;
        this.settings.checkTrialReminder();
    }
}
