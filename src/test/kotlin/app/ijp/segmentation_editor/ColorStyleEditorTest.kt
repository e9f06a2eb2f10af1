package app.ijp.segmentation_editor

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColorStyleEditorTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()

    @Test
    fun explore() {
        runBlocking { dao.updateExpiryTime(System.currentTimeMillis() + 86_400_000L) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<EBSettings>(launch).use { sc ->
            compose.mainClock.advanceTimeBy(2_000)
            compose.onNodeWithText("Custom Color").performScrollTo()
            compose.mainClock.advanceTimeBy(500)
            println(compose.onRoot(useUnmergedTree = true).printToString(Int.MAX_VALUE))
            println(runBlocking { dao.getSettings().first() })
        }
    }
}
