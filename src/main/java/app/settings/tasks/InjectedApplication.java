package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBApplication;

import framework.core.BaseAndroidApplication;

public abstract class InjectedApplication extends BaseAndroidApplication implements components.ComponentManager {
    public boolean injected = false;
    public final injection.ApplicationComponentManager injector = new injection.ApplicationComponentManager(new suppliers.ComponentSupplier(this, 9));

    @Override
    public final Object generatedComponent() {
        return this.injector.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps the component lookup to a single run. It happens before super.onCreate so
        // it precedes base setup.
        if (!this.injected) {
            this.injected = true;
            ApplicationComponent component = (ApplicationComponent) this.injector.generatedComponent();
            EBApplication injectedApp = (EBApplication) this;
            component.getClass();
        }
        super.onCreate();
    }
}
