/*
 * Drives the curve calibration editor and checks two things: what Save writes to the Settings row
 * through the DAO, and the "actcalibration" broadcasts that tell the overlay calibration has
 * started or ended. Touches are placed from stored handle offsets, using the screen mapping in the
 * class doc. The preview EnergyBarNonCurved view's height follows the height handle. Save's write
 * lands on Room's executor, so results are polled rather than read once. One test reaches the
 * editor from the home card, one leaves with back and expects the row unchanged, and one
 * round-trips a stored calibration.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl.EnergyBarNonCurved
import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity.CalibrationActivity
import apps.ijp.energy.bar.curved.edition.db.model.Settings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On this screen (800×1800 px) the canvas padding is 40 px across and 90 px down; the editor draws the stored
 * offsets ×5, 20dp (40 px) below the top. Uncalibrated handles start at height (40,190), corner (140,90),
 * first support (40,110) and second support (70,100).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalibrationTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()

    /**
     * Takes the first emission of the settings flow and its first row; an empty table would make
     * the inner first() throw.
     */
    private fun row(): Settings = runBlocking { dao.getSettings().first().first() }
    /** Save's write runs on Room's executor: the row once it has landed. */
    private fun saved(landed: (Settings) -> Boolean): Settings {
        // Polls at most 200 times, 10 ms apart (about 2 s). After that it returns the current row
        // anyway, so the caller's assertEquals shows the real values instead of only a timeout.
        repeat(200) { row().let { if (landed(it)) return it }; Thread.sleep(10) }
        return row()
    }
    /**
     * Lists the is_calibrating extra of every broadcast in send order, or false when the extra is
     * missing. The tests compare the whole list, so [true, false] means exactly one start followed
     * by one end.
     */
    private fun calibrating() = shadowOf(app).broadcastIntents.filter { it.action == "actcalibration" }.map { it.getBooleanExtra("is_calibrating", false) }
    private fun View.preview(): EnergyBarNonCurved? =
        this as? EnergyBarNonCurved ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.preview() }

    /** A finger drags the handle drawn at [handle] (stored units) by [by] canvas px, in five steps. */
    private fun drag(handle: Offset, by: Offset) {
        // Stored units to screen pixels: the height handle at (40,190) is pressed at (200, 990).
        compose.onRoot().performTouchInput { down(Offset(handle.x * 5, handle.y * 5 + 40)) }
        repeat(5) {
            // Five equal moves, each followed by a frame, so the gesture sees the path between the
            // points. For example, (0,100) moves 20 px per step.
            compose.onRoot().performTouchInput { moveBy(by / 5f) }
            compose.mainClock.advanceTimeByFrame()
        }
        compose.onRoot().performTouchInput { up() }
        compose.mainClock.advanceTimeBy(100)
    }

    /**
     * The default intent opens the editor directly. The first test passes the intent the home
     * screen actually started.
     */
    private fun openCalibration(intent: Intent = Intent(app, CalibrationActivity::class.java)): ActivityScenario<CalibrationActivity> =
        ActivityScenario.launch<CalibrationActivity>(intent).also { scenario ->
            compose.mainClock.advanceTimeBy(500)
            // The host draws no frame by itself: the screen is drawn once, as on a device before a finger comes.
            scenario.onActivity { it.window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) } }
        }

    @Test
    fun calibrateCardOpensTheEditorAndSaveStoresTheDraggedCurve() {
        compose.mainClock.autoAdvance = false
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val started = ActivityScenario.launch<EBSettings>(launch).use { home ->
            compose.mainClock.advanceTimeBy(2_000)
            compose.onNodeWithText("Increase or Decrease Curve Size").performClick()
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("Open Calibration").performClick()
            var next: Intent? = null
            // Robolectric only records activity starts, so the intent the home screen issued is
            // taken from the shadow and launched by hand below.
            home.onActivity { next = shadowOf(it).nextStartedActivity }
            next!!
        }
        openCalibration(started).use { scenario ->
            lateinit var activity: CalibrationActivity
            scenario.onActivity { activity = it }
            val preview = activity.window.decorView.preview()!!
            // Uncalibrated, the preview height is 100, which is the height handle's y (190) minus
            // the 90 px vertical padding.
            assertEquals(100, preview.height)
            assertEquals(listOf(true), calibrating())

            // Dragging 100 canvas px down moves the handle 20 stored units, from 190 to 210, so
            // the height becomes 210 − 90 = 120.
            drag(Offset(40f, 190f), Offset(0f, 100f))
            assertEquals(120, preview.height)
            drag(Offset(140f, 90f), Offset(-100f, 0f))
            compose.onNodeWithText("Save").performClick()

            // Save stores each handle minus the padding (40, 90). The corner dragged to x 120
            // gives 80 and keeps 90. The first support (40,110) gives 0, 20 and the second
            // (70,100) gives 30, 10. The height's x is stored as 40.
            assertEquals(listOf(40f, 120f, 80f, 90f, 0f, 20f, 30f, 10f, 1f), saved { it.isCalibrationDone }.calibration())
            // Save returns to the settings screen and finishes the editor.
            assertEquals(EBSettings::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The ending broadcast is only seen after the scenario has closed and the main looper has
        // run.
        assertEquals(listOf(true, false), calibrating())
    }

    @Test
    fun leavingWithoutSavingStoresNothingAndGivesTheOverlayItsBarsBack() {
        compose.mainClock.autoAdvance = false
        // Captured before the editor opens; the whole row must match afterwards, so a drag without
        // Save may change no column.
        val before = row()
        openCalibration().use { scenario ->
            drag(Offset(40f, 190f), Offset(0f, 100f))
            // Leaves with back and never presses Save.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(before, row())
        assertEquals(listOf(true, false), calibrating())
    }

    @Test
    fun aStoredCalibrationComesBackOnTheHandlesAndIsSavedUnchanged() {
        compose.mainClock.autoAdvance = false
        // Height keeps only its y and the corner only its x: Save writes the other two as the padding (40, 90).
        runBlocking { dao.saveCalibrationData(0f, 150f, 180f, 0f, 12f, 34f, 56f, 7f) }
        openCalibration().use { scenario ->
            lateinit var activity: CalibrationActivity
            scenario.onActivity { activity = it }
            // Preview height equals the stored heightOffsetY of 150.
            assertEquals(150, activity.window.decorView.preview()!!.height)
            compose.onNodeWithText("Save").performClick()
            // The predicate waits for the seeded heightOffsetX of 0 to become 40, which shows
            // Save's write has landed.
            assertEquals(listOf(40f, 150f, 180f, 90f, 12f, 34f, 56f, 7f, 1f), saved { it.heightOffsetX == 40f }.calibration())
        }
    }

    private fun Settings.calibration() = listOf(heightOffsetX, heightOffsetY, widthOffsetX, widthOffsetY,
        firstSupportX, firstSupportY, secondSupportX, secondSupportY, if (isCalibrationDone) 1f else 0f)
}
