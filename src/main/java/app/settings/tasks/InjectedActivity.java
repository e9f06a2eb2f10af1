/*
 * Abstract activity base that sets up Hilt injection and view-model creation extras. The
 * constructor registers an ActivityInjector of kind 0, so injection runs once the context becomes
 * available. generatedComponent and the default view-model factory both go through an
 * ActivityComponentManager that is created lazily. onCreate fills the saved-state-handle holder
 * from the default creation extras, and onDestroy clears it.
 */
package app.settings.tasks;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import framework.core.FrameworkActivity;

public abstract class InjectedActivity extends FrameworkActivity
        implements GeneratedComponentManager<Object> {

    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * volatile makes the double-checked creation in getComponentManager publish a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Dedicated monitor for creating the manager, so the lock is not taken on the activity itself.
     */
    public final Object lock = new Object();
    /**
     * Read and set by ActivityInjector kind 0 so that injection happens at most once per instance.
     */
    public boolean componentInjected = false;

    public InjectedActivity() {
        // The cast means every concrete subclass must be an EBSettings; any other subclass throws
        // ClassCastException during construction.
        addOnContextAvailableListener(new ActivityInjector((EBSettings) this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory from the superclass, which is still used for view models that
        // Hilt does not handle.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not itself a component manager, the holder stays null and
        // onDestroy skips the clear.
        if (!(getApplication() instanceof GeneratedComponentManager)) return;

        this.savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
        // Extras are filled only when absent and are cleared again in onDestroy.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder state = this.savedStateHandleHolder;
        if (state == null) return;
        state.clear();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (this.lock) {
                // The check is repeated inside the lock so that two threads passing the first
                // check together create only one manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }
}
