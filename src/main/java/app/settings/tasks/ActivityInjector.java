package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;
import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity.CalibrationActivity;
import apps.ijp.energy.bar.curved.edition.utils.PRActivity;

/**
 * Runs once the activity context exists. Per kind it either fetches the component for one activity
 * type or restores the appcompat delegate.
 */
public final class ActivityInjector implements contextaware.ContextAvailableListener {
    public final int kind;
    public final appcompat.CompatActivity activity;

    public ActivityInjector(appcompat.CompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(contexts.ActivityContext context) {
        switch (this.kind) {
            case 0: {
                EBSettings settings = (EBSettings) this.activity;
                // The flag is set before the fetch, so a repeated callback does nothing.
                if (!settings.componentInjected) {
                    settings.componentInjected = true;
                    SettingsComponent component = (SettingsComponent) settings.generatedComponent();
                    // getClass() only dereferences the component, failing fast if it is null;
                    // nothing is assigned here.
                    component.getClass();
                }
                return;
            }
            case 1: {
                CalibrationActivity calActivity = (CalibrationActivity) this.activity;
                if (!calActivity.injected) {
                    calActivity.injected = true;
                    calibration.CalibrationComponent comp = (calibration.CalibrationComponent) calActivity.generatedComponent();
                    comp.getClass();
                }
                return;
            }
            case 2: {
                PRActivity prActivity = (PRActivity) this.activity;
                if (!prActivity.injected) {
                    prActivity.injected = true;
                    pro.ProComponent comp = (pro.ProComponent) prActivity.generatedComponent();
                    comp.getClass();
                }
                return;
            }
            // The view factory is installed before the saved appcompat state is consumed and
            // restored.
            default: {
                appcompat.CompatActivity act = this.activity;
                appcompat.CompatDelegate delegate = act.getDelegate();
                delegate.installViewFactory();
                act.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.restoreState();
                return;
            }
        }
    }
}
