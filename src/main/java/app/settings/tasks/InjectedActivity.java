package app.settings.tasks;

import android.os.Bundle;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import framework.core.FrameworkActivity;

public abstract class InjectedActivity extends FrameworkActivity
        implements components.ComponentManager {

    public holders.SavedStateHandleHolder savedState;
    public volatile injection.ActivityComponentManager componentHolder;
    public final Object lock = new Object();
    public boolean componentInjected = false;

    public InjectedActivity() {
        // Casts this to EBSettings, so any other subclass throws ClassCastException on
        // construction.
        addOnContextAvailableListener(new ActivityInjector((EBSettings) this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final androidx.lifecycle.b0 getDefaultViewModelProviderFactory() {
        return android.support.v4.media.session.b_2.f0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ComponentManager application, no saved-state holder is set up and onDestroy
        // has nothing to clear.
        if (!(getApplication() instanceof components.ComponentManager)) return;

        this.savedState = getComponentManager().savedStateHandleHolder();
        // Extras are filled only when absent and are nulled again in onDestroy.
        if (this.savedState.extras == null) {
            this.savedState.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        holders.SavedStateHandleHolder state = this.savedState;
        if (state == null) return;
        state.extras = null;
    }

    /**
     * Double-checked locking: the volatile field makes a manager built on one thread visible to
     * others, and the lock ensures only one is created.
     */
    public final injection.ActivityComponentManager getComponentManager() {
        if (componentHolder == null) {
            Object lockReference = this.lock;
            synchronized (lockReference) {
                if (componentHolder == null) {
                    componentHolder = new injection.ActivityComponentManager(this);
                }
            }
        }
        return componentHolder;
    }
}
