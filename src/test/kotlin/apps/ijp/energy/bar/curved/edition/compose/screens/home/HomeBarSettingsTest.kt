package apps.ijp.energy.bar.curved.edition.compose.screens.home

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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

@RunWith(RobolectricTestRunner::class)
class HomeBarSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()

    /** Waits for Room's write to reach the settings row, then lets the screen draw what it emits. */
    private fun stored(check: (Settings) -> Boolean): Settings {
        var row = runBlocking { dao.getSettings().first().first() }
        for (i in 0 until 200) {
            if (check(row)) break
            Thread.sleep(10)
            row = runBlocking { dao.getSettings().first().first() }
        }
        assertTrue(row.toString(), check(row))
        compose.mainClock.advanceTimeBy(500)
        return row
    }

    @Test
    fun userSetsTheBarOnHomeAndTheOverlaysRowKeepsIt() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<EBSettings>(launch).use { scenario ->
            lateinit var activity: EBSettings
            scenario.onActivity { activity = it }
            compose.mainClock.advanceTimeBy(2_000)

            val slider = SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)
            compose.onNode(slider).performSemanticsAction(SemanticsActions.SetProgress) { it(25.7f) }
            stored { it.barThickness == 25 }
            compose.onNode(slider).assert(hasProgressBarRangeInfo(ProgressBarRangeInfo(25f, 1f..50f)))

            // BOTTOM takes the curve's calibration and background choice away; TOP brings them back.
            compose.onNodeWithText("BOTTOM").performClick()
            stored { it.barPosition == "BOTTOM" }
            compose.onNodeWithText("BOTTOM").assertIsSelected()
            compose.onNodeWithText("Calibrate Curve").assertDoesNotExist()
            compose.onNodeWithText("Transparent Background").assertDoesNotExist()
            compose.onNodeWithText("TOP").performClick()
            stored { it.barPosition == "TOP" }
            compose.onNodeWithText("TOP").assertIsSelected()

            val background = isToggleable() and hasAnyAncestor(hasText("Transparent Background") or hasAnyAncestor(hasText("Transparent Background")))
            compose.onNode(background).performScrollTo().performClick()
            stored { it.transparentBackground }
            compose.onNode(background).assertIsOn()

            compose.onNodeWithText("Right").performScrollTo().performClick()
            stored { it.barDirection == "Right" }
            compose.onNodeWithText("Right").assertIsSelected()

            compose.onNodeWithText("Linear").performScrollTo().performClick()
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("Bounce").performClick()
            stored { it.chargingAnimation == 5 }
            compose.onNodeWithText("Bounce").assertIsDisplayed()

            compose.onNodeWithText("Increase or Decrease Curve Size").performScrollTo().performClick()
            compose.mainClock.advanceTimeBy(500)
            compose.onNodeWithText("With this calibration", substring = true).assertIsDisplayed()
            compose.onNodeWithText("Open Calibration").performClick()
            assertEquals(CalibrationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
            // Leaving the settings screen tells the overlay to redraw from the row.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shadowOf(app).broadcastIntents.any { it.action == "actrefresh" })
        }
    }
}
