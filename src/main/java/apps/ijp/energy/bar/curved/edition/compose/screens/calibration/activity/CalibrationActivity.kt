/*
 * Hosts the calibration screen and wires Hilt by hand. The init block registers ActivityInjector
 * for when a context becomes available, and getComponentManager creates the component manager on
 * first use. onCreate must call initComponent, which runs super.onCreate and sets up the saved
 * state holder, before setContent. onDestroy clears that holder.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import app.settings.tasks.ActivityInjector

import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.CalibrationScreen
import apps.ijp.energy.bar.curved.theme.AppTheme

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hosts the calibration screen. The screen saves, starts EBSettings and finishes this activity
 * itself.
 */
class CalibrationActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    var savedStateHandleHolder: SavedStateHandleHolder? = null
    @JvmField @Volatile var componentManager: ActivityComponentManager? = null
    val lock = Any()
    var injected = false

    init {
        // Registered in init so it runs once a context is available, before onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 1))
    }

    // Lets hiltViewModel() in CalibrationScreen build CalibrationViewModel.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * initComponent calls super.onCreate, so it has to run before setContent and must not be
     * skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)
        setContent {
            AppTheme {
                CalibrationScreen()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing happens after super.onDestroy; the holder is null, and this does nothing, when
        // the application is not a GeneratedComponentManager.
        savedStateHandleHolder?.clear()
    }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    // Lazily created once, guarded by double-checked locking
    fun getComponentManager() = componentManager ?: synchronized(lock) {
        // The second null check inside the lock keeps two threads from each creating a manager.
        componentManager ?: ActivityComponentManager(this).also { componentManager = it }
    }

    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a Hilt-generated application provides the component; otherwise
        // savedStateHandleHolder stays null.
        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = getComponentManager().savedStateHandleHolder
            // An invalid holder gets the default creation extras, so view models created later can
            // still build a SavedStateHandle.
            if (savedStateHandleHolder?.isInvalid == true) savedStateHandleHolder?.setExtras(defaultViewModelCreationExtras)
        }
    }
}
