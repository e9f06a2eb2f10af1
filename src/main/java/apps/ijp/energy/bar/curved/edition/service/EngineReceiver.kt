package apps.ijp.energy.bar.curved.edition.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.utils.ACTION_IS_CALIBRATING
import apps.ijp.energy.bar.curved.edition.utils.PRActivity
import apps.ijp.energy.bar.curved.edition.utils.PRO_FEATURE_NAME_PR_EXTRA

/**
 * One receiver class for every action Engine registers; the kind Engine gives picks the action
 * (see Engine.startMonitoring and registerPowerReceivers).
 */
class EngineReceiver(private val engine: Engine, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            // actrefresh
            0 -> {
                engine.updateEngagement()
                redraw()
            }
            // Battery level in percent, read by the bars' level providers.
            1 -> {
                engine.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                redraw()
            }
            // The calibration screen draws its own bar meanwhile.
            2 -> if (intent.getBooleanExtra(ACTION_IS_CALIBRATING, false)) Engine.hideBars(engine) else show(context)
            // tgrrLAYoutayt: grey out again if required
            3 -> engine.updateEngagement()
            4 -> {
                engine.charging = true
                redraw()
            }
            5 -> {
                engine.charging = false
                engine.viewModel?.updatePluggedOutTime(System.currentTimeMillis())
                redraw()
            }
            // rxxxvaglag: remote config is ready
            6 -> engine.startMonitoring()
            7 -> {
                engine.lastScreenOffTime = System.currentTimeMillis()
                Engine.hideBars(engine)
            }
            8 -> show(context)
            // trxSerrLAYAwect: the trial-expiry offer, prompted once, and only while it is due (not
            // after a reward, whose next-ad preload may fail too)
            9 -> if (engine.cachedFlag == false && !engine.isSnoozed()) {
                // The pro feature in use: dynamic colours or a colour style other than solid.
                val feature = if (engine.isDynamicColorSelected) R.string.dynamic_colors else listOf(R.string.segments,
                    R.string.merged_segments, R.string.gradient_segments).getOrElse(engine.selectedColorStyle) { R.string.gradient }
                engine.startActivity(Intent(engine, PRActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(PRO_FEATURE_NAME_PR_EXTRA, engine.getString(feature)))
                engine.viewModel?.updateExpiryPrompt(true)
            }
            10 -> engine.refreshIfStale()
        }
    }

    private fun redraw() {
        engine.energyBar?.invalidate()
        engine.chargingBar?.invalidate()
    }

    // showBars adds the bars to rootLayout, so only bars that are built and not shown yet.
    private fun show(context: Context) {
        if (engine.energyBar != null && engine.energyBar?.parent == null) Engine.showBars(engine, context)
    }
}
