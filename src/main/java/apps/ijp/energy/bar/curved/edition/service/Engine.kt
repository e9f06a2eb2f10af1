/*
 * Keeps a pair of battery bars (an energy bar and a charging bar) drawn in an overlay window along
 * the top of the screen, run from an accessibility service. onServiceConnected sets up system
 * services, the view model and the overlay layout. When remote config is already active it calls
 * startMonitoring directly; startMonitoring registers broadcast receivers, polls updateEngagement
 * every three seconds and collects the view model's settings state. Each state copies settings
 * into fields and calls rebuildBars, which builds curved bars when the display reports top rounded
 * corners and calibrated non-curved bars otherwise, then re-adds the window through
 * refreshOverlay. showBars and hideBars toggle the bars and the power-related receivers, and
 * updateEngagement chooses between ungreying the bars, starting TPService or greying them.
 */
package apps.ijp.energy.bar.curved.edition.service

import apps.ijp.energy.bar.curved.edition.bars_canvas.ChargingBar
import apps.ijp.energy.bar.curved.edition.bars_canvas.EnergyBar

import apps.ijp.energy.bar.curved.edition.bars_canvas.curved_impl.ChargingBarCurved
import apps.ijp.energy.bar.curved.edition.bars_canvas.curved_impl.EnergyBarCurved

import apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl.ChargingBarNonCurved
import apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl.EnergyBarNonCurved

import app.database2.CarConnectionObserver
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo

import app.ijp.billing_library.db.UserDao

import apps.ijp.energy.bar.curved.edition.db.model.Settings

import app.settings.tasks.DefaultValueProvider

import androidx.compose.ui.geometry.Offset

import androidx.car.app.connection.CarConnection

import apps.ijp.energy.bar.curved.edition.service.EnergyBarServiceViewModel.EngineBarState

import android.accessibilityservice.AccessibilityService
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.RoundedCorner
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.utils.TPService

import com.google.android.material.color.DynamicColors
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The service is its own LifecycleOwner, so lifecycleScope coroutines, the 3-second loop and
 * LiveData observers all follow lifecycleRegistry and are cancelled or removed when onDestroy sets
 * it to DESTROYED.
 */
@AndroidEntryPoint
class Engine : AccessibilityService(), LifecycleOwner {
    companion object {
        /**
         * Expects the bars to be detached, as they are after hideBars: ViewGroup.addView throws
         * IllegalStateException for a view that already has a parent. The engine's fields are
         * reached through with(engine), so this mutates the service directly.
         */
        fun showBars(engine: Engine, context: Context?) = with(engine) {
            val elapsed = System.currentTimeMillis() - lastCheckTime
            // Restores purchases at most once per 172,800,000 ms (2 × 24 × 60 × 60 × 1000), and on
            // the first call while lastCheckTime is still 0.
            if (elapsed >= 2 * 24 * 60 * 60 * 1000L || lastCheckTime <= 0L) {
                lastCheckTime = System.currentTimeMillis()
                (application as EBApplication).billingViewModel?.restorePurchases()
            }

            // A null context makes the let yield null, and null never equals CHARGING, so charging
            // becomes false.
            charging = context?.let { getChargingState(it) } == BatteryStatus.CHARGING

            energyBar?.invalidate()
            chargingBar?.invalidate()
            chargingBar?.visibility = View.VISIBLE
            energyBar?.visibility = View.VISIBLE

            rootLayout?.addView(energyBar)
            rootLayout?.addView(chargingBar)

            // Removes and re-adds the overlay window so it picks up the now-visible bars; nothing
            // is added while layoutParams is still null, before the first rebuildBars.
            refreshOverlay()
            registerPowerReceivers()

            // The engagement check runs on lifecycleScope, so it is dropped if the service has
            // already reached DESTROYED.
            lifecycleScope.launch {
                updateEngagement()
            }
            // The staleness check runs only while the keyguard is unlocked.
            if (!keyguardManager.isKeyguardLocked) {
                refreshIfStale()
            }
        }

        /**
         * Undoes showBars in reverse: the bars are hidden and detached from rootLayout, and the
         * window is re-added without them. The power and internal receivers are unregistered;
         * their instances stay in the fields so that registerPowerReceivers can register them
         * again.
         */
        fun hideBars(engine: Engine)= with(engine) {
            charging = false
            energyBar?.invalidate()
            chargingBar?.invalidate()
            chargingBar?.visibility = View.GONE
            energyBar?.visibility = View.GONE
            unregisterPowerReceivers()
            rootLayout?.removeAllViews()
            refreshOverlay()
        }

        /**
         * Maps the BatteryManager status property onto BatteryStatus; any value outside the four
         * listed statuses maps to UNKNOWN.
         */
        fun getChargingState(context: Context): BatteryStatus {
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            return when (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)) {
                BatteryManager.BATTERY_STATUS_CHARGING -> BatteryStatus.CHARGING
                BatteryManager.BATTERY_STATUS_DISCHARGING -> BatteryStatus.DISCHARGING
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> BatteryStatus.NOT_CHARGING
                BatteryManager.BATTERY_STATUS_FULL -> BatteryStatus.FULL
                else -> BatteryStatus.UNKNOWN
            }
        }
    }
    @Inject
    lateinit var userDao: UserDao
    /**
     * Created in onServiceConnected; startMonitoring dereferences it with !!, so it must run after
     * that.
     */
    var viewModel: EnergyBarServiceViewModel? = null
    /**
     * This field and the settings-derived fields below it start at defaults and are overwritten
     * from each settings state collected in startMonitoring.
     */
    var selectedColorStyle = 0
    var isDynamicColorSelected = false
    /**
     * Holds the settings' trialPeriodExpiryTimeInMillis as an epoch time in milliseconds; 0 means
     * no snooze.
     */
    var snoozeUntil = 0L

    /**
     * Mirrors settings.expiryPrompt; it stays null until the first state arrives, and null falls
     * through to the greying branch of updateEngagement.
     */
    var cachedFlag: Boolean? = null
    /**
     * True while updateEngagement has greyed the bars; the bars are invalidated each time it flips
     * so that they redraw.
     */
    var greyedOut = false

    /**
     * Set from the battery status in showBars and startMonitoring, and cleared in hideBars.
     */
    var charging = false

    /**
     * All receivers stay null until startMonitoring creates them, except remoteConfigReceiver,
     * which onServiceConnected creates only when remote config is not yet active.
     */
    var powerDisconnectReceiver: EngineReceiver? = null


    var remoteConfigReceiver: EngineReceiver? = null
    var powerConnectReceiver: EngineReceiver? = null
    var toggleReceiver: EngineReceiver? = null
    var refreshReceiver: EngineReceiver? = null
    var internalReceiver: EngineReceiver? = null
    var batteryReceiver: EngineReceiver? = null
    var screenOnReceiver: EngineReceiver? = null
    var userPresentReceiver: EngineReceiver? = null
    var screenOffReceiver: EngineReceiver? = null
    var calibrationReceiver: EngineReceiver? = null


    /**
     * The init block below must follow this property, because Kotlin runs property initializers
     * and init blocks in declaration order; placed earlier, it would find the registry still null.
     */
    val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * overlayView is the inflated window root that refreshOverlay adds to the WindowManager;
     * rootLayout is the container inside it that holds the two bars.
     */
    var rootLayout: FrameLayout? = null
    var overlayView: View? = null

    var proEnabled = false
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var keyguardManager: KeyguardManager
    lateinit var powerManager: PowerManager

    /**
     * A 1×1 accessibility-overlay view added in onServiceConnected; only the reference is kept
     * here.
     */
    var dummyView: View? = null

    var uiState: EngineBarState? = null

    /**
     * The 3-second updateEngagement loop; startMonitoring cancels any earlier loop before starting
     * a new one.
     */
    var refreshJob: Job? = null
    /**
     * Epoch time in milliseconds of the last purchase restore in showBars; 0 means none yet.
     */
    var lastCheckTime = 0L
    /**
     * Read by refreshIfStale together with suppressed. With lastScreenOffTime at its starting 0,
     * the elapsed minutes are huge, so the check passes.
     */
    var lastScreenOffTime = 0L
    var suppressed = false

    /**
     * Null until the first rebuildBars, and refreshOverlay adds no window while it is null.
     */
    var layoutParams: WindowManager.LayoutParams? = null
    var windowManager: WindowManager? = null

    /**
     * Both bars are replaced on every rebuildBars, so references held elsewhere go stale after a
     * rebuild.
     */
    var energyBar: EnergyBar? = null
    var chargingBar: ChargingBar? = null



    @Inject
    lateinit var energyBarMainRepo: EnergyBarMainRepo
    var barThickness = 5
    var barDirection = "Left"
    var batteryLevel: Int? = 0

    /**
     * Height in pixels of the overlay window. It becomes the status bar height for curved bars or
     * the rounded calibrated height for non-curved bars; 1 is only the starting value.
     */
    var overlayHeight = 1
    /**
     * Null until the first settings state, and rebuildBars skips all settings-based tuning while
     * it is null.
     */
    var barSettings: Settings? = null

    /**
     * When true, rebuildBars always takes the non-curved path, even on displays with rounded
     * corners.
     */
    var cornerDisabled = false

    /**
     * For example, with snoozeUntil one minute in the future this returns true for that minute and
     * false afterwards; 0 always gives false.
     */
    fun isSnoozed() = snoozeUntil != 0L && snoozeUntil > System.currentTimeMillis()

    /**
     * Simplifies to proEnabled || snoozed || (!isDynamicColorSelected && selectedColorStyle == -1).
     * For example, with selectedColorStyle at its starting 0 and no pro or snooze, nothing is
     * suppressed.
     */
    fun isSuppressed(): Boolean {
        val shouldSuppress = !(!proEnabled && (isDynamicColorSelected || selectedColorStyle != -1) && !isSnoozed())
        // greyedOut makes the "backec" event fire once per switch into the suppressed state, and
        // the bars drop their grey; updateEngagement sets it again on the way out.
        if (shouldSuppress && greyedOut) {
            greyedOut = false
            energyBar?.invalidate()
            chargingBar?.invalidate()
            // Logs the colour style, pro state and snooze state as they are at the moment of
            // leaving the greyed state.
            firebaseAnalytics.logEvent("backec", Bundle().apply {
                putInt("veler", selectedColorStyle)
                putBoolean("proler", proEnabled)
                putBoolean("haptren", isSnoozed())
            })
        }
        return shouldSuppress
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onCreate() {
        // Hilt's field injection, before super.onCreate as in a generated Hilt_ base class.
        (ServiceComponentManager(this).generatedComponent() as Engine_GeneratedInjector).injectEngine(this)
        // Injection must come first because onServiceConnected later reads the injected
        // energyBarMainRepo.
        super.onCreate()
    }

    /**
     * getIdentifier returns 0 when the system has no such dimen, and then the app's own default
     * height is used instead.
     */
    fun getStatusBarHeight(): Int {
        val identifier = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        return if (identifier > 0) Resources.getSystem().getDimensionPixelSize(identifier)
        else resources.getDimensionPixelSize(R.dimen.default_status_bar_height)
    }

    /**
     * Returns colorPrimary resolved through the Material 3 dynamic-colour overlay. When dynamic
     * colour is available the styled-attribute array is read at index 0, with 0 as the fallback,
     * and the array is recycled. Otherwise the attribute is resolved through a TypedValue with
     * references followed.
     */
    fun resolveThemeColor(): Int {
        if (DynamicColors.isDynamicColorAvailable()) {
            val array = (if (!DynamicColors.isDynamicColorAvailable()) this else ContextThemeWrapper(this, R.style.ThemeOverlay_Material3_DynamicColors_DayNight))
                .obtainStyledAttributes(intArrayOf(R.attr.colorPrimary, R.attr.colorOnPrimary))
            val color = array.getColor(0, 0)
            array.recycle()
            return color
        }
        val value = TypedValue()
        ContextThemeWrapper(this, R.style.ThemeOverlay_Material3_DynamicColors_DayNight).theme.resolveAttribute(R.attr.colorPrimary, value, true)
        return value.data
    }

    override fun onServiceConnected() {
        firebaseAnalytics = Firebase.analytics
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // Moving to STARTED lets the LiveData observer registered in startMonitoring deliver
        // values, since LiveData only dispatches to owners that are at least STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED

        viewModel = EnergyBarServiceViewModel(energyBarMainRepo)

        // The user's pro state, the one the settings screen reads: a pro user keeps the bar colours.
        val billing = (application as EBApplication).billingViewModel
        lifecycleScope.launch { billing.isPremiumFlow.collect { proEnabled = it } }

        // Inflated with no parent, so the layout's own root params are ignored; the window size
        // comes only from layoutParams, built in rebuildBars.
        overlayView = LayoutInflater.from(this).inflate(R.layout.zestenas, null)
        rootLayout = overlayView?.findViewById(R.id.rootLayout)



        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val dummy = View(this)

        // TYPE_ACCESSIBILITY_OVERLAY is a window type available to accessibility services without
        // the overlay permission. The flags keep this window from taking focus and let touches
        // outside it pass through.
        windowManager?.addView(
            dummy, WindowManager.LayoutParams(
                1, 1,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
            ).apply {
                x = 0
                y = 0
                gravity = Gravity.FILL_VERTICAL
            })
        dummyView = dummy


        // Without active remote config, monitoring waits. The receiver registered below listens
        // for an app-internal action that only senders holding the INTERNAL permission can
        // deliver, though RECEIVER_EXPORTED lets that action come from outside the app.
        when {
            (application as EBApplication).remoteConfigActivated -> startMonitoring()
            else -> {
                remoteConfigReceiver = EngineReceiver(this, 6)
                ContextCompat.registerReceiver(
                    this, remoteConfigReceiver,
                    IntentFilter("rxxxvaglag"), "apps.ijp.energy.bar.curved.edition.INTERNAL", null,
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
        }
    }

    /**
     * Sets up everything that drives the bars; it is called directly from onServiceConnected when
     * remote config is already active.
     */
    fun startMonitoring() {
        refreshJob?.cancel()
        // The delay comes first, so the first polled updateEngagement runs three seconds after
        // start. The loop ends only when cancelled, either by a later startMonitoring or by the
        // lifecycle reaching DESTROYED.
        refreshJob = lifecycleScope.launch (Dispatchers.Main) {
          while (true) {
              delay(3_000L)
              updateEngagement()
          }
      }
        // The car connection type is observed with this service as owner, so the observer is
        // removed automatically once the lifecycle is destroyed.
        val connectionType: LiveData<Int> = CarConnection(this).type
        val action = CarConnectionObserver(this, 1)
        connectionType.observe(this, Observer(action))
        charging = getChargingState(this) == BatteryStatus.CHARGING

        // Receivers are created before any registration below. showBars and hideBars later
        // register and unregister the power ones using these same instances.
        powerDisconnectReceiver = EngineReceiver(this, 5)
        powerConnectReceiver = EngineReceiver(this, 4)
        internalReceiver = EngineReceiver(this, 9)
        toggleReceiver = EngineReceiver(this, 3)
        refreshReceiver = EngineReceiver(this, 0)
        screenOnReceiver = EngineReceiver(this, 8)
        userPresentReceiver = EngineReceiver(this, 10)
        screenOffReceiver = EngineReceiver(this, 7)
        batteryReceiver = EngineReceiver(this, 1)
        calibrationReceiver = EngineReceiver(this, 2)

        // Screen and user-present broadcasts stay registered until onDestroy and are not touched
        // by hideBars.
        registerReceiver(screenOnReceiver, IntentFilter(Intent.ACTION_SCREEN_ON))
        registerReceiver(userPresentReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))

        ContextCompat.registerReceiver(
            this, calibrationReceiver,
            IntentFilter("actcalibration"), "apps.ijp.energy.bar.curved.edition.INTERNAL", null,
            ContextCompat.RECEIVER_EXPORTED
        )
        registerPowerReceivers()
        lifecycleScope.launch {
            // For every non-null settings state, the settings are copied into fields and the bars
            // are rebuilt. The rebuild itself reads these fields through the property providers
            // and barThickness.
            viewModel!!.engineBarState.filterNotNull().collect { state ->
                uiState = state
                barSettings = state.settings
                selectedColorStyle = state.settings.colorStyle
                isDynamicColorSelected = state.settings.isDynamicColorSelected
                snoozeUntil = state.settings.trialPeriodExpiryTimeInMillis
                cachedFlag = state.settings.expiryPrompt
                barDirection = state.settings.barDirection
                barThickness = state.settings.barThickness
                // The curved overlay spans the status bar; the non-curved one takes its calibrated
                // height in rebuildBars.
                if (energyBar !is EnergyBarNonCurved) overlayHeight = getStatusBarHeight()
                // Bars rebuilt while hidden (screen off, calibrating) are hidden again, so that a
                // later showBars can add them.
                val hidden = energyBar?.visibility == View.GONE
                // Worked case on the first state: energyBar is null, and null is not
                // EnergyBarNonCurved, so overlayHeight becomes the status bar height, say 63. If
                // the non-curved path is chosen with heightOffsetY 40.6, overlayHeight becomes 41
                // while the window is 63 high, so the check below rebuilds once more at 41.
                rebuildBars()
                // Non-curved bars take their calibrated height inside rebuildBars, after the window was sized.
                if (layoutParams?.height != overlayHeight) rebuildBars()
                if (hidden) hideBars(this@Engine)
                // Re-evaluates greying after each settings change, because colour style, snooze
                // time and expiryPrompt may have changed.
                updateEngagement()
            }
        }
        // Runs the first engagement check right away, without waiting for the 3-second loop.
        refreshIfStale()
    }

    /**
     * Registers the six receivers that hideBars removes: power connect and disconnect, battery
     * changes and three app-internal actions. The internal actions require the INTERNAL permission
     * from senders, though RECEIVER_EXPORTED lets them come from outside the app.
     */
    fun registerPowerReceivers() {
        registerReceiver(powerDisconnectReceiver, IntentFilter(Intent.ACTION_POWER_DISCONNECTED))
        registerReceiver(powerConnectReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))

        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        ContextCompat.registerReceiver(
            this, internalReceiver,
            IntentFilter("trxSerrLAYAwect"), "apps.ijp.energy.bar.curved.edition.INTERNAL", null,
            ContextCompat.RECEIVER_EXPORTED
        )
        ContextCompat.registerReceiver(
            this, toggleReceiver,
            IntentFilter("tgrrLAYoutayt"), "apps.ijp.energy.bar.curved.edition.INTERNAL", null,
            ContextCompat.RECEIVER_EXPORTED
        )
        ContextCompat.registerReceiver(
            this, refreshReceiver,
            IntentFilter("actrefresh"), "apps.ijp.energy.bar.curved.edition.INTERNAL", null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example after an earlier hideBars. Each call is caught separately, so one failure does
     * not skip the rest.
     */
    fun unregisterPowerReceivers() {
        powerDisconnectReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        powerConnectReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        toggleReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {

                e.printStackTrace()
            }
        }
        refreshReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        internalReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        batteryReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * DESTROYED is set first, which cancels lifecycleScope work such as the refresh loop and the
     * state collector before any receiver is removed. Receivers that were never created are null
     * and are skipped by ?.let.
     */
    override fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        screenOnReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        userPresentReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        screenOffReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        calibrationReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        unregisterPowerReceivers()
        remoteConfigReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }


    /**
     * No accessibility events are handled; the service's work is driven by broadcasts, the polling
     * loop and the state flow.
     */
    override fun onInterrupt() {}

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    /**
     * Throttles engagement checks after the screen turns off. For example, lastScreenOffTime three
     * minutes ago gives 3, which is below 5, so nothing runs. abs keeps a clock set backwards from
     * producing a negative count.
     */
    fun refreshIfStale() {
        if (suppressed) return
        val elapsed = abs(System.currentTimeMillis() - lastScreenOffTime) / (60 * 1000L)
        if (elapsed >= 5L) {
            updateEngagement()
        }
    }
    /**
     * Chooses one of three outcomes, in this order. Suppressed means the bars drop their grey.
     * Otherwise, an expiryPrompt of false starts TPService. Any other case greys the bars once and
     * logs the event only on that switch.
     */
    fun updateEngagement() {
        if (isSuppressed()) {
            if (greyedOut) {
                greyedOut = false
                energyBar?.invalidate()
                chargingBar?.invalidate()
                firebaseAnalytics.logEvent("backec", Bundle().apply {
                    putInt("veler", selectedColorStyle)
                    putBoolean("proler", proEnabled)
                    putBoolean("haptren", isSnoozed())
                })
            }
        } else if (cachedFlag == false) {
            // The extra is true when now is more than 86,400,000 ms from snoozeUntil in either
            // direction. For example, with snoozeUntil at 0 it is true; with a snooze ending in
            // two hours it is false.
            val reason = abs(System.currentTimeMillis() - snoozeUntil) > 24 * 60 * 60 * 1000L
            val intent: Intent? = Intent(this, TPService::class.java).apply {
                putExtra("pfeabhinaow", reason)
            }
            // This branch runs on every call while it applies, including each tick of the 3-second
            // loop, so the service is started again each time.
            startService(intent)
        } else if (!greyedOut) {
            firebaseAnalytics.logEvent("geynow", Bundle().apply { putInt("veler", selectedColorStyle) })
            greyedOut = true
            energyBar?.invalidate()
            chargingBar?.invalidate()
        }
    }

    /**
     * Rebuilds both bars from scratch and re-adds the window. Callers that need the bars hidden
     * afterwards must hide them again, as the state collector does.
     */
    fun rebuildBars() {

        // Window height equals overlayHeight at the moment of the call. A height changed further
        // down applies only to the next rebuild.
        layoutParams =
            WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                overlayHeight,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                0x0C000738,
                PixelFormat.TRANSLUCENT
            ).apply { gravity = Gravity.TOP }

        // Re-adds the window with the newly built params; the bars are still the old ones at this
        // point and are replaced below.
        refreshOverlay()
        rootLayout?.removeAllViews()

        // A bar may still sit in some parent, and it must be detached before rootLayout.addView at
        // the end, which would otherwise throw.
        if (energyBar?.parent != null) {
            (energyBar?.parent as ViewGroup).removeView(energyBar)
        }
        if (chargingBar?.parent != null) {
            (chargingBar?.parent as ViewGroup).removeView(chargingBar)
        }
        energyBar = null
        chargingBar = null

        // A context for the default display is used so that rounded-corner radii come from the
        // physical screen. Before API 31 the radii stay null, which forces the non-curved path.
        val dm = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val physicalDisplay = dm.getDisplay(Display.DEFAULT_DISPLAY)
        val context = applicationContext.createDisplayContext(physicalDisplay)
        val defaultDisplay = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) context.display else null

        val topRadiusLeftPx: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            defaultDisplay?.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT)?.radius else null

        val topRadiusRightPx: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            defaultDisplay?.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT)?.radius else null

        // getRoundedCorner returns null for a corner with no rounding, so curved bars need both
        // top corners rounded and cornerDisabled false.
        if (topRadiusLeftPx != null && topRadiusRightPx != null && !cornerDisabled) {
            energyBar = EnergyBarCurved(applicationContext, null,
                CurvedBarPropertyProvider(this, 0),
                CurvedBarPropertyProvider(this, 2),
                CurvedBarPropertyProvider(this, 3),
                CurvedBarPropertyProvider(this, 4),
                BarPropertyProvider(this, 10),
                BarPropertyProvider(this, 20),
                CurvedBarPropertyProvider(this, 1),
                CurvedBarPropertyProvider(this, 5),
                CurvedBarPropertyProvider(this, 6),
                CurvedBarPropertyProvider(this, 7)
            ).apply { setCurveLength(1.25F) }

            chargingBar = ChargingBarCurved(applicationContext, null,
                CurvedBarPropertyProvider(this, 8),
                CurvedBarPropertyProvider(this, 9),
                CurvedBarPropertyProvider(this, 10),
                BarPropertyProvider(this, 0),
                BarPropertyProvider(this, 1),
                BarPropertyProvider(this, 2),
                BarPropertyProvider(this, 3),
                BarPropertyProvider(this, 4),
                BarPropertyProvider(this, 5),
                BarPropertyProvider(this, 6)
            ).apply { setCurveLength(1.25F) }

            // The same params object is shared by both bars.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            energyBar?.layoutParams = params
            chargingBar?.layoutParams = params

            // Radii smaller than the overlay height are scaled down quadratically
            val leftBarCurve = topRadiusLeftPx.toFloat()
            // Worked numbers for overlayHeight 80: a radius of 30 gives (60 / 80)² = 0.5625, and
            // 0.5625 × 30 = 16.875 px. A radius of 100 is not below 80 and is kept at 100. Only
            // the energy bar gets the scaled values; the charging bar below gets the raw radii.
            val leftBarHeight = (if (leftBarCurve < overlayHeight.toFloat()) {
                (leftBarCurve * 2f / overlayHeight.toFloat()).pow(2)
            } else 1f) * leftBarCurve

            val rightBarCurve = topRadiusRightPx.toFloat()
            val rightBarHeight = (if (rightBarCurve < overlayHeight.toFloat()) {
                (rightBarCurve * 2f / overlayHeight.toFloat()).pow(2)
            } else 1f) * rightBarCurve

            (energyBar as EnergyBarCurved).setCornersRadius(leftBarHeight, rightBarHeight)

            (chargingBar as ChargingBarCurved).setCornersRadius(leftBarCurve, rightBarCurve)

        } else {
            // Used when the display reports no usable rounded corners or when corners are
            // disabled. Its size and curve come from the calibrated settings applied further down.
            energyBar = EnergyBarNonCurved(applicationContext, null,
                BarPropertyProvider(this, 7),
                BarPropertyProvider(this, 8),
                BarPropertyProvider(this, 9),
                BarPropertyProvider(this, 11),
                BarPropertyProvider(this, 12),
                BarPropertyProvider(this, 13),
                BarPropertyProvider(this, 14),
                BarPropertyProvider(this, 15),
                DefaultValueProvider(13) as () -> Boolean,
                BarPropertyProvider(this, 16),
                BarPropertyProvider(this, 17)
            )
            chargingBar = ChargingBarNonCurved(applicationContext, null,
                BarPropertyProvider(this, 18),
                BarPropertyProvider(this, 19),
                BarPropertyProvider(this, 21),
                BarPropertyProvider(this, 22),
                BarPropertyProvider(this, 23),
                BarPropertyProvider(this, 24),
                BarPropertyProvider(this, 25),
                BarPropertyProvider(this, 26),
                BarPropertyProvider(this, 27),
                BarPropertyProvider(this, 28),
                BarPropertyProvider(this, 29)
            )

            // Set now so that the width applies even when barSettings is still null and the block
            // below is skipped.
            energyBar?.barWidth = barThickness.toFloat()
            chargingBar?.barWidth = barThickness.toFloat()

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
            energyBar?.layoutParams = params
            chargingBar?.layoutParams = params
        }
        // Skipped until the first settings state arrives, leaving the bars with their construction
        // defaults.
        barSettings?.let { settings ->
            if (energyBar is EnergyBarCurved) {
                (energyBar as EnergyBarCurved).setCornerCurvaturePercentage(settings.cornerCurvature)
            }
            if (chargingBar is ChargingBarCurved) {
                (chargingBar as ChargingBarCurved).setCornerCurvaturePercentage(settings.cornerCurvature)
            }
            if (energyBar is EnergyBarNonCurved) {
                // Rounded calibrated height; it takes effect on layoutParams at the next rebuildBars.
                overlayHeight = settings.heightOffsetY.roundToInt()
                (energyBar as EnergyBarNonCurved).apply{
                    updateWidthAndHeight(settings.widthOffsetX, settings.heightOffsetY)
                    updateFirstCurveSupport(Offset(settings.firstSupportX, settings.firstSupportY))
                    updateSecondCurveSupport(Offset(settings.secondSupportX, settings.secondSupportY))
                }
            }
            if (chargingBar is ChargingBarNonCurved) {
                (chargingBar as ChargingBarNonCurved).apply {
                    updateWidthAndHeight(settings.widthOffsetX, settings.heightOffsetY)
                    updateFirstCurveSupport(Offset(settings.firstSupportX, settings.firstSupportY))
                    updateSecondCurveSupport(Offset(settings.secondSupportX, settings.secondSupportY))
                }
            }
            // Curved bars get their width only here, so before the first state they keep whatever
            // width they were constructed with.
            energyBar?.barWidth = barThickness.toFloat()
            chargingBar?.barWidth = barThickness.toFloat()
            chargingBar?.setAnimationType()
        }

        // Bars are attached whether or not they are meant to be visible; the state collector hides
        // them afterwards when needed.
        rootLayout?.addView(energyBar)
        rootLayout?.addView(chargingBar)
    }

    /**
     * Detaches and re-attaches the overlay window so that new params or children take effect.
     * Nothing is added while windowManager, layoutParams or overlayView is null.
     */
    fun refreshOverlay() {
        try {
            // removeViewImmediate detaches synchronously, so the parent check on the next line
            // already sees null.
            overlayView?.parent?.let { windowManager?.removeViewImmediate(overlayView) }
            if (overlayView?.parent == null) {
                windowManager?.let { wm ->
                    layoutParams?.let { params ->
                        overlayView?.let { view ->
                            vegidis(wm, view, params)
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            // Window errors are shown to the user as a toast and not rethrown, leaving the overlay
            // detached until the next refresh.
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        } catch (e: WindowManager.BadTokenException) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        } catch (e: IllegalStateException) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        }
    }

    @Keep
    fun vegidis(windowManager: WindowManager, view: View, params: WindowManager.LayoutParams) {
        windowManager.addView(view, params)
    }
}
