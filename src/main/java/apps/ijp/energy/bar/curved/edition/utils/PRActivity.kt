/*
 * Runs a screen that inflates pr_layout, builds its own injection component by hand, and closes
 * itself whenever it leaves the foreground unless showingAd is set. onCreate first calls
 * initComponent, which runs the framework onCreate and binds the saved-state holder from the
 * lazily built component manager; analytics, the application cast and PRActivityStartTask follow.
 * That same manager serves generatedComponent and the view-model factory, and onDestroy clears the
 * holder it supplied.
 */
package apps.ijp.energy.bar.curved.edition.utils

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.rewards.PRActivityStartTask
import app.settings.tasks.ActivityInjector

import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import apps.ijp.energy.bar.curved.edition.EnergyBarMainViewModel
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.db.model.Settings

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

import kotlinx.coroutines.launch

class PRActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    var savedStateHandleHolder: SavedStateHandleHolder? = null
    @JvmField @Volatile var componentManager: ActivityComponentManager? = null
    val lock = Any()
    var injected = false

    init {
        // Registered in the initializer so the listener is already in place when the context
        // becomes available.
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    lateinit var adButton: MaterialButton
    lateinit var app: EBApplication
    lateinit var energyBarSettings: Settings
    lateinit var analytics: FirebaseAnalytics
    val viewModel: EnergyBarMainViewModel by viewModels()

    /**
     * Wraps the default factory with Hilt's activity factory, so viewModel above is created
     * through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )
    /**
     * While true, onPause leaves the activity open instead of finishing it.
     */
    @JvmField var showingAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it holds the only call to super.onCreate, which the later steps rely
        // on.
        initComponent(savedInstanceState)
        analytics = Firebase.analytics

        this.app = application as EBApplication
        // Runs on lifecycleScope, so the task is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = PRActivityStartTask(this, null))

        setContentView(R.layout.pr_layout)
    }

    override fun onPause() {
        super.onPause()
        // Sent on every pause, before the showingAd check, and delivered only to receivers holding
        // the named permission.
        sendBroadcast(Intent("tgrrLAYoutayt"), "apps.ijp.energy.bar.curved.edition.INTERNAL")
        // Unless showingAd is true, leaving this screen closes it.
        if (!showingAd)
            finish()
    }

    fun openSettings() {
        val intent = Intent(this, EBSettings::class.java)
        // The settings screen starts in a new task, and finish below removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("ldiablaunkli", true)
        intent.putExtra("probrrtrinkli", true)
        this.startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null-safe because the holder stays null when the application is not a component manager.
        savedStateHandleHolder?.clear()
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    // Lazily created once, guarded by double-checked locking
    fun getComponentManager() = componentManager ?: synchronized(lock) {
        // The second null check inside the lock stops two threads from each building a manager.
        componentManager ?: ActivityComponentManager(this).also { componentManager = it }
    }

    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application does not implement GeneratedComponentManager, savedStateHandleHolder
        // stays null.
        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = getComponentManager().savedStateHandleHolder
            // Attach the activity's creation extras if none were set yet
            if (savedStateHandleHolder?.isInvalid == true) savedStateHandleHolder?.setExtras(defaultViewModelCreationExtras)
        }
    }
}
