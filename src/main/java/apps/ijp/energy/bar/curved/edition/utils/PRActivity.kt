package apps.ijp.energy.bar.curved.edition.utils

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.b0
import androidx.lifecycle.lifecycleScope

import rewards.PRActivityStartTask
import app.settings.tasks.ActivityInjector
import app.settings.tasks.HomeViewModel

import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import apps.ijp.energy.bar.curved.edition.R

import settings.EnergyBarSettings

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import da.m_2

import H7.a_2

import j.h_2

import kotlinx.coroutines.launch

import l9.b_2

class PRActivity : h_2(), b_2 {

    var activityComponent: m_2? = null
    /**
     * Volatile so the unlocked read in getComponentManager sees a fully set instance.
     */
    @JvmField @Volatile var componentManager: j9.b_2? = null
    val lock = Any()
    var injected = false

    init {
        // Registered in init so it runs once a context is available, before onCreate.
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    lateinit var button: MaterialButton
    lateinit var app: EBApplication
    lateinit var energyBarSettings: EnergyBarSettings
    lateinit var analytics: FirebaseAnalytics
    val viewModel: HomeViewModel by viewModels()

    override val defaultViewModelProviderFactory: b0
        get() = android.support.v4.media.session.b_2.f0(
            this,
            super.defaultViewModelProviderFactory
        )
    var finishOnPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: it calls super.onCreate and fetches the component before the view model
        // or the start task is used.
        initComponent(savedInstanceState)
        analytics = a_2.a()

        this.app = application as EBApplication
        lifecycleScope.launch(block = PRActivityStartTask(this, null))

        setContentView(R.layout.pr_layout)
    }

    override fun onPause() {
        super.onPause()
        // Only receivers holding this permission get the broadcast.
        sendBroadcast(Intent("tgrrLAYoutayt"), "apps.ijp.energy.bar.curved.edition.INTERNAL")
        // Unless finishOnPause is true, leaving this screen closes it.
        if (!finishOnPause)
            finish()
    }

    fun openSettings() {
        val intent = Intent(this, EBSettings::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("ldiablaunkli", true)
        intent.putExtra("probrrtrinkli", true)
        this.startActivity(intent)
        // Closes this screen so it is not left behind the settings screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the creation extras so the component stops referring to this activity.
        activityComponent?.a_3 = null
    }

    override fun a(): Any {
        return getComponentManager().a()
    }

    // Lazily created once, guarded by double-checked locking
    fun getComponentManager() = componentManager ?: synchronized(lock) {
        componentManager ?: j9.b_2(this).also { componentManager = it }
    }

    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application does not implement b_2, activityComponent stays null.
        if (application is b_2) {
            activityComponent = getComponentManager().c()
            // Attach the activity's creation extras if none were set yet
            if (activityComponent?.a_3 == null) activityComponent?.a_3 = defaultViewModelCreationExtras
        }
    }

    companion object {
        const val ZERO = 0
    }
}
