package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import androidx.activity.compose.setContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity.CalibrationActivity
import apps.ijp.energy.bar.curved.edition.compose.screens.home.HomeScreenUi
import apps.ijp.energy.bar.curved.theme.AppTheme
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTmpSmoke {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun home() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ActivityScenario.launch(CalibrationActivity::class.java).use { sc ->
            sc.onActivity { a -> a.setContent { AppTheme {
                HomeScreenUi(Firebase.analytics, a.supportFragmentManager, snackbarHostState = SnackbarHostState(),
                    navController = rememberNavController(), integer = null, extendTrialPeriod = { println("extend $it") },
                    requestMainActivityToCheckForProPackIfNotPro = { println("request $it") }, resetIfRequired = {}, isProUser = false)
            } } }
            Thread.sleep(1500); compose.waitForIdle(); Thread.sleep(1500); compose.waitForIdle()
            println("== home ==\n" + compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
            compose.onNodeWithText("BOTTOM").performClick()
            Thread.sleep(1500); compose.waitForIdle()
            println("== home2 ==\n" + compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
            compose.onNodeWithText("TOP").performClick()
            Thread.sleep(1500); compose.waitForIdle()
            compose.onNodeWithText("Increase or Decrease Curve Size").performScrollTo().performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Open Calibration").performClick()
            compose.waitForIdle()
            println("next: " + Shadows.shadowOf(app).nextStartedActivity)
        }
    }
}
