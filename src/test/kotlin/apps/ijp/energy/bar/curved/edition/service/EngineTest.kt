/*
 * Runs the Engine overlay service under Robolectric. It is driven by system broadcasts (battery,
 * power, screen), by the app's permission-guarded "actrefresh" and "actcalibration" broadcasts,
 * and by DAO writes. Results are read by drawing a bar view into a bitmap and inspecting the
 * pixels of row y = 2. connect stores a calibration, creates the service, invokes
 * onServiceConnected and waits until rootLayout holds both bars. Broadcast handling is posted to
 * the main looper, so idle runs it. Room emits on its own threads, so waitFor polls.
 */
package apps.ijp.energy.bar.curved.edition.service

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.BatteryManager
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import androidx.test.core.app.ApplicationProvider
import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl.ChargingBarNonCurved
import apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl.EnergyBarNonCurved
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal
import apps.ijp.energy.bar.curved.edition.utils.ANIMATION_NO_ANIMATION
import apps.ijp.energy.bar.curved.edition.utils.GreyBackground
import apps.ijp.energy.bar.curved.edition.utils.INTERNAL_PERMISSION_FOR_BROADCASTS
import apps.ijp.energy.bar.curved.edition.utils.TPService
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EngineTest {
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()

    @Test
    fun overlayFollowsBatteryPowerScreenSettingsCalibrationAndTrial() {
        val engine = connect()
        // The window is an accessibility overlay whose height, 40, is the corner height stored by
        // connect.
        val window = engine.overlayView!!.layoutParams as WindowManager.LayoutParams
        assertTrue(engine.overlayView!!.parent != null)
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY to 40, window.type to window.height)
        assertTrue(engine.energyBar is EnergyBarNonCurved && engine.chargingBar is ChargingBarNonCurved)

        // The drawn length follows the battery level.
        battery(30)
        // Counts the BLUE pixels in the sampled row; at 80 % there must be more than twice as many
        // as at 30 %.
        val low = drawn(engine.energyBar!!).count { it == Color.BLUE }
        battery(80)
        val high = drawn(engine.energyBar!!).count { it == Color.BLUE }
        assertTrue(low > 0 && high > 2 * low)

        // Plugged in: the charging bar animates; unplugged: it draws nothing and the time is stored.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED)); idle()
        drawn(engine.chargingBar!!) // the first frame starts the sweep from the right edge
        // Six seconds of main-looper time let the sweep run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The indicator has swept from the right edge to where the charged part (80 %) ends.
        assertTrue(engine.chargingBar!!.animationPlayer != null && drawn(engine.chargingBar!!).indexOfFirst { it != 0 } in 240..260)
        val before = System.currentTimeMillis()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED)); idle()
        assertTrue(drawn(engine.chargingBar!!).all { it == 0 })
        // The unplug time is written through Room, so the test waits until it is at or after the
        // moment before the broadcast.
        waitFor { settings().lastPluggedOutTime >= before }

        // Screen off hides the bars, screen on shows them again.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF)); idle()
        // Screen off removes both bars from rootLayout; screen on adds both back.
        assertEquals(0, engine.rootLayout!!.childCount)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON)); idle()
        assertEquals(2, engine.rootLayout!!.childCount)

        // A settings change, then "actrefresh" as the settings screen sends on leaving.
        runBlocking(Dispatchers.IO) { dao.updateBarThickness(20); dao.updateSolidColor(Color.RED) }
        // Sent with the internal permission; the test expects the engine to apply the new
        // thickness and colour only after this broadcast.
        app.sendBroadcast(Intent("actrefresh"), INTERNAL_PERMISSION_FOR_BROADCASTS)
        waitFor { engine.energyBar!!.barWidth == 20f && drawn(engine.energyBar!!).any { it == Color.RED } }
        // The charging bar takes the new thickness too.
        assertEquals(20f, engine.chargingBar!!.barWidth)

        // Calibration hides the bars while it runs.
        calibrating(true)
        assertEquals(0, engine.rootLayout!!.childCount)
        calibrating(false)
        assertEquals(2, engine.rootLayout!!.childCount)

        // A pro style after the trial ended: the expiry offer is started first (not yet prompted) ...
        runBlocking { dao.updateColorStyle(0) }
        waitFor { shadowOf(app).peekNextStartedService()?.component?.className == TPService::class.java.name }
        // ... and once it was prompted, the bars grey out.
        runBlocking { dao.updateExpiryPrompt(true) }
        waitFor { drawn(engine.energyBar!!).any { it == GreyBackground.toInt() } }
        // The engine also logs a "geynow" analytics event when the bars grey out.
        assertTrue(Firebase.analytics.loggedEvents.any { it.first == "geynow" })
    }

    @Test
    fun levelClipFollowsBarDirection() {
        val engine = connect()
        battery(30)
        // At 30 % of 320 px, 96 px are lit. Right: 320 − 96 = 224, giving columns 224–319. Center:
        // (320 − 96) / 2 = 112, giving 112–207.
        for ((direction, lit) in listOf("Right" to (224 until 320), "Center" to (112 until 208))) {
            runBlocking { dao.updateBarDirection(direction) }
            waitFor { engine.barDirection == direction }
            val drawn = drawn(engine.energyBar!!)
            assertEquals(lit.toList(), drawn.indices.filter { drawn[it] == Color.BLUE })
        }
    }

    @Test
    fun barsRebuiltWhileHiddenComeBackOnceOnScreenOn() {
        val engine = connect()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF)); idle()
        runBlocking { dao.updateBarThickness(20) }
        waitFor { engine.energyBar!!.barWidth == 20f }
        assertEquals(0, engine.rootLayout!!.childCount)
        // Screen on twice, and a calibration end without a start, add the bars once.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON)); idle()
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON)); idle()
        calibrating(false)
        // Both extra SCREEN_ON broadcasts and the calibration end with no start must leave exactly
        // one energy bar and one charging bar, in that order.
        assertEquals(listOf(engine.energyBar, engine.chargingBar), (0 until 2).map { engine.rootLayout!!.getChildAt(it) })
        assertEquals(2, engine.rootLayout!!.childCount)
    }

    @Test
    fun gradientOfOneColourOrLevelInNoSegmentDrawsNoColourOnEitherBar() {
        runBlocking {
            // The expiry is set one day (86,400,000 ms) ahead.
            dao.updateExpiryTime(System.currentTimeMillis() + 86_400_000L)
            // One grid colour, and one segment covering 0–40, while the battery sits at 80 and so
            // falls in no segment.
            dao.deleteAllAndInsertNewGridData(listOf(GridData(seqNumber = 1, gridColor = Color.RED)))
            dao.deleteCurrentTableAndInsertNewSegmentsData(listOf(RangeBarLocal(seekBarStart = 0, seekBarEnd = 40, segmentColor = Color.RED)))
        }
        val engine = connect()
        battery(80)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED)); idle()
        for (style in listOf(ColorStyleOption.Gradient.colorStyle, ColorStyleOption.Segment.colorStyle)) {
            runBlocking { dao.updateColorStyle(style) }
            // Draws only after the new style and both one-item lists have reached the engine, so
            // the check below sees them.
            waitFor { engine.barSettings?.colorStyle == style && engine.uiState?.gridList?.size == 1 && engine.uiState?.segmentList?.size == 1 }
            assertTrue(drawn(engine.energyBar!!).none { it == Color.RED } && drawn(engine.chargingBar!!).none { it == Color.RED })
        }
    }

    @Test
    fun newSweepWhileOneRunsDoesNotStartTheBlinking() {
        var level = 30
        // The level lambda reads the local var, so changing level changes what the next draw sees.
        val bar = ChargingBarNonCurved(app, null, { 40 }, { Gravity.TOP }, { ColorStyleOption.Solid.colorStyle }, { emptyList() },
            { emptyList() }, { level }, { "Left" }, { true }, { ANIMATION_NO_ANIMATION }, { Color.BLUE }, { false })
        drawn(bar)
        assertTrue(bar.animationPlayer!!.isRunning)
        level = 60
        // The new level restarts the sweep while the first sweep is still running.
        drawn(bar) // the new level restarts the sweep while the first one runs
        assertFalse(bar.isBlinking)
    }

    /** The service as the system starts it, after the calibration screen stored a 40 px corner height. */
    private fun connect(): Engine {
        // Arguments follow the DAO's order (height x, height y, corner x, corner y, then the
        // supports), so 40 is the corner height.
        runBlocking { dao.saveCalibrationData(0f, 40f, 30f, 0f, 5f, 10f, 15f, 0f) }
        val engine = Robolectric.buildService(Engine::class.java).create().get()
        // buildService does not bind an accessibility service, so the protected connect callback
        // is invoked through reflection.
        ReflectionHelpers.callInstanceMethod<Unit>(engine, "onServiceConnected")
        waitFor { engine.rootLayout!!.childCount == 2 }
        return engine
    }

    private fun battery(level: Int) {
        // A scale of 100 makes the level a percentage.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100))
        idle()
    }

    private fun calibrating(on: Boolean) {
        app.sendBroadcast(Intent("actcalibration").putExtra("is_calibrating", on), INTERNAL_PERMISSION_FOR_BROADCASTS)
        idle()
    }

    private fun settings() = runBlocking { dao.getSettings().first()[0] }

    /** The pixels of the bar's top row band (y = 2), drawn as the window would draw it. */
    private fun drawn(bar: View): IntArray {
        // A bar not yet laid out gets an exact 320×40 layout, which is why pixel ranges in these
        // tests are out of 320.
        if (bar.width == 0) {
            bar.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
            bar.layout(0, 0, 320, 40)
        }
        val bitmap = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // Copies only row y = 2, one pixel per column.
        return IntArray(bitmap.width).also { bitmap.getPixels(it, 0, bitmap.width, 0, 2, bitmap.width, 1) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room works on its own threads: polls the main looper until [condition] holds (10 s at most). */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 1000 tries 10 ms apart (about 10 s), each running the main looper first; failing
        // that, it throws.
        repeat(1000) { idle(); if (condition()) return; Thread.sleep(10) }
        error("timed out")
    }
}
