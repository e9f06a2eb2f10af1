/*
 * Launches the app through the package's launcher intent, as the system would, and walks the start
 * with the Compose clock stopped so each stage shows only when the test moves time on. The title
 * shows first while Home is still absent. After two seconds the settings content appears, and
 * clicking Share and then Support shows each page's heading one second later.
 */
package apps.ijp.energy.bar.curved.edition

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: the launcher intent opens EBSettings, whose splash gives way to the settings screen and its three pages. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun launcherShowsSplashThenSettingsWithItsPages() {
        val context = ApplicationProvider.getApplicationContext<EBApplication>()
        // The flag is needed because the launch comes from the application context, not from an
        // activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With auto-advance on, the clock would run by itself and the splash could be gone before
        // the first assertion.
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<EBSettings>(launch).use {
            compose.onNodeWithText("Energy Bar Curved Edition").assertIsDisplayed()
            compose.onNodeWithText("Home").assertDoesNotExist()
            compose.mainClock.advanceTimeBy(2_000)
            compose.onNodeWithText("Bar Thickness").assertIsDisplayed()
            compose.onNodeWithText("Share").performClick()
            compose.mainClock.advanceTimeBy(1_000)
            compose.onNodeWithText("Love the app?").assertIsDisplayed()
            compose.onNodeWithText("Support").performClick()
            compose.mainClock.advanceTimeBy(1_000)
            compose.onNodeWithText("Support the developer").assertIsDisplayed()
        }
    }
}
