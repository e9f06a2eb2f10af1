/*
 * Abstract application base that owns the Hilt singleton component and injects the application
 * into it when created. The manager builds the component lazily from a supplier that wraps this
 * application in an ApplicationContextModule.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.DaggerEBApplication_HiltComponents_SingletonC;
import apps.ijp.energy.bar.curved.edition.EBApplication;
import apps.ijp.energy.bar.curved.edition.EBApplication_GeneratedInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import framework.core.BaseAndroidApplication;

public abstract class InjectedApplication extends BaseAndroidApplication implements GeneratedComponentManager<Object> {
    public boolean injected = false;
    /**
     * The lambda captures this but only runs when the manager first needs the component, so field
     * initialization does not use the partly built application.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerEBApplication_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(this)).build());

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps the injection to a single run. It happens before super.onCreate so
        // it precedes base setup.
        if (!this.injected) {
            this.injected = true;
            // The cast requires every concrete subclass to be an EBApplication; any other subclass
            // throws ClassCastException here.
            EBApplication_GeneratedInjector component = (EBApplication_GeneratedInjector) this.componentManager.generatedComponent();
            component.injectEBApplication((EBApplication) this);
        }
        super.onCreate();
    }
}
