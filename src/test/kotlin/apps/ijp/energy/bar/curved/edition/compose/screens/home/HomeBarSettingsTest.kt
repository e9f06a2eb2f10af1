/*
 * Uses the settings screen on a screen tall enough to show every bar card without scrolling. Each
 * control is checked twice: on screen, and in the Room row the overlay reads. The controls covered
 * are thickness, position, transparent background, direction, charging animation and the calibrate
 * card. Writes and the flow's re-emission happen off the main thread, so every check runs inside
 * eventually. The last checks show that opening calibration finishes the screen, and that
 * "actrefresh" is broadcast only once the scenario has closed.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home

import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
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

/** A tall screen shows every bar card at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HomeBarSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()

    /**
     * Reads the first row of the settings flow's first emission; an empty table would make first()
     * throw.
     */
    private fun row(): Settings = runBlocking { dao.getSettings().first().first() }

    /** Room writes and then emits off the main thread: checks again, frame after frame, until the row and the screen agree. */
    private fun eventually(check: () -> Unit) {
        // Up to 100 tries. Each failed try sleeps 10 ms and advances the clock 50 ms so Compose
        // can recompose with the new emission. The final call after the loop lets its
        // AssertionError escape with the real message.
        repeat(100) {
            try { return check() } catch (e: AssertionError) { Thread.sleep(10); compose.mainClock.advanceTimeBy(50) }
        }
        check()
    }

    @Test
    fun userSetsTheBarOnHomeAndTheOverlaysRowKeepsIt() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<EBSettings>(launch).use { scenario ->
            lateinit var activity: EBSettings
            scenario.onActivity { activity = it }
            compose.mainClock.advanceTimeBy(2_000)

            // The slider is the node exposing SetProgress. onNode fails if more than one node
            // matches.
            val slider = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)
            // 25.7 is set, but the row and the slider both read 25, so the value is cut to a whole
            // number rather than rounded to 26.
            compose.onNode(slider).performSemanticsAction(SemanticsActions.SetProgress) { it(25.7f) }
            eventually {
                assertEquals(25, row().barThickness)
                compose.onNode(slider).assert(hasProgressBarRangeInfo(ProgressBarRangeInfo(25f, 1f..50f)))
            }

            // BOTTOM takes the curve's calibration and background choice away; TOP brings them back.
            compose.onNodeWithText("BOTTOM").performClick()
            eventually {
                assertEquals("BOTTOM", row().barPosition)
                compose.onNodeWithText("BOTTOM").assertIsSelected()
                compose.onNodeWithText("Calibrate Curve").assertDoesNotExist()
                compose.onNodeWithText("Transparent Background").assertDoesNotExist()
            }
            compose.onNodeWithText("TOP").performClick()
            eventually { assertEquals("TOP", row().barPosition); compose.onNodeWithText("TOP").assertIsSelected() }

            // The toggle is identified by sitting next to its label, since the switch itself has
            // no text.
            val background = isToggleable() and hasAnySibling(hasText("Transparent Background"))
            compose.onNode(background).performClick()
            eventually { assertTrue(row().transparentBackground); compose.onNode(background).assertIsOn() }

            compose.onNodeWithText("Right").performClick()
            eventually { assertEquals("Right", row().barDirection); compose.onNodeWithText("Right").assertIsSelected() }

            // Linear is the current choice; clicking it opens the list of animations, and the wait
            // lets that list appear before Bounce is clicked.
            compose.onNodeWithText("Linear").performClick()
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("Bounce").performClick()
            // Choosing Bounce stores 5.
            eventually { assertEquals(5, row().chargingAnimation); compose.onNodeWithText("Bounce").assertIsDisplayed() }

            compose.onNodeWithText("Increase or Decrease Curve Size").performClick()
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("With this calibration", substring = true).assertIsDisplayed()
            compose.onNodeWithText("Open Calibration").performClick()
            assertEquals(CalibrationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
            // No refresh yet: the activity is finishing, but the scenario has not been closed.
            assertTrue(shadowOf(app).broadcastIntents.none { it.action == "actrefresh" })
        }
        // The settings screen, once left, tells the overlay to redraw from the row.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "actrefresh" })
    }
}
