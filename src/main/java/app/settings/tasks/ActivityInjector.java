/*
 * Registers as a context-available callback on an activity and performs one setup step, chosen by
 * an integer kind fixed at construction. Kinds 0, 1 and 2 cast the held activity to one specific
 * type, mark it injected and ask its generated component to inject it. Any other kind installs the
 * appcompat view factory and calls the delegate's onCreate with the state restored under the
 * androidx:appcompat key. The casts throw ClassCastException if the activity is of another type,
 * so each kind must be registered with a matching activity.
 */
package app.settings.tasks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import apps.ijp.energy.bar.curved.edition.EBSettings;
import apps.ijp.energy.bar.curved.edition.EBSettings_GeneratedInjector;
import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity.CalibrationActivity;
import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity.CalibrationActivity_GeneratedInjector;
import apps.ijp.energy.bar.curved.edition.utils.PRActivity;
import apps.ijp.energy.bar.curved.edition.utils.PRActivity_GeneratedInjector;

/**
 * Runs once the activity context exists. Per kind it either injects one activity type from its
 * component or restores the appcompat delegate.
 */
public final class ActivityInjector implements OnContextAvailableListener {
    /**
     * Selects the branch in onContextAvailable: 0, 1 and 2 each name one activity type, and every
     * other value means the delegate restore.
     */
    public final int kind;
    /**
     * Held for the listener's lifetime; the injection branches cast it, and the default branch
     * uses it as it is.
     */
    public final AppCompatActivity activity;

    public ActivityInjector(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0: {
                EBSettings settings = (EBSettings) this.activity;
                // The flag is set before the injection, so a repeated callback does nothing.
                if (!settings.componentInjected) {
                    settings.componentInjected = true;
                    EBSettings_GeneratedInjector component = (EBSettings_GeneratedInjector) settings.generatedComponent();
                    component.injectEBSettings(settings);
                }
                return;
            }
            // Same guard as kind 0, but the flag is read and set through getInjected and
            // setInjected on the calibration activity.
            case 1: {
                CalibrationActivity calActivity = (CalibrationActivity) this.activity;
                if (!calActivity.getInjected()) {
                    calActivity.setInjected(true);
                    CalibrationActivity_GeneratedInjector comp = (CalibrationActivity_GeneratedInjector) calActivity.generatedComponent();
                    comp.injectCalibrationActivity(calActivity);
                }
                return;
            }
            // Same guard again, with the flag kept on the PRActivity instance.
            case 2: {
                PRActivity prActivity = (PRActivity) this.activity;
                if (!prActivity.getInjected()) {
                    prActivity.setInjected(true);
                    PRActivity_GeneratedInjector comp = (PRActivity_GeneratedInjector) prActivity.generatedComponent();
                    comp.injectPRActivity(prActivity);
                }
                return;
            }
            // installViewFactory is called before delegate.onCreate, so the factory is already
            // installed when onCreate runs.
            default: {
                AppCompatActivity act = this.activity;
                AppCompatDelegate delegate = act.getDelegate();
                delegate.installViewFactory();
                // consumeRestoredStateForKey hands back the bundle saved under this key and
                // removes it. It returns null on a fresh start with no saved state, so onCreate
                // must accept null.
                delegate.onCreate(act.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
            }
        }
    }
}
