package apps.ijp.energy.bar.curved.edition

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performScrollTo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.printToString
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start on the Robolectric host (README: the start command). Robolectric creates the application
 * from the manifest; this launches the launcher activity by its launcher intent, as Android would, prints the
 * texts on screen and saves screenshots under target/start/. Not a test: surefire's default pattern skips it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: EBSettings

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        compose.mainClock.autoAdvance = false   // frames come when the start asks for them
        ActivityScenario.launch<EBSettings>(launch).use { scenario ->
            scenario.onActivity { activity = it }
            show("splash")
            compose.mainClock.advanceTimeBy(2_000)
            show("home")
            colourDialog()
            for (page in listOf("Share", "Support")) {
                compose.onNodeWithText(page, useUnmergedTree = true).performClick()
                compose.mainClock.advanceTimeBy(1_000)
                show(page.lowercase())
            }
        }
    }

    /** Home, colour card: taps the preview bar, the first clickable thing without a role below the Custom/Dynamic tabs. */
    private fun colourDialog() {
        compose.mainClock.autoAdvance = true   // scrolling runs its animation to the end
        val tabs = compose.onNodeWithText("Custom Color").fetchSemanticsNode().parent!!.let { it.positionInRoot.y + it.size.height }
        val preview = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.positionInRoot.y >= tabs && SemanticsProperties.Role !in it.config }.minBy { it.positionInRoot.y }
        compose.onNode(SemanticsMatcher("preview bar") { it.id == preview.id }).performScrollTo().performClick()
        compose.waitForIdle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(activity.getString(R.string.single_tag)) as DialogFragment
        show("colour-dialog", dialog.dialog!!.window!!.decorView)
        dialog.dismiss()
        compose.mainClock.autoAdvance = false
    }

    private fun texts(view: View): List<String> = if (!view.isShown) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    private fun show(name: String, window: View? = null) {
        // Room answers on its own threads: give it a moment, then run what it posted and draw a frame.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeByFrame()
        compose.waitForIdle()
        println("== $name ==\n" + (window?.let { texts(it).joinToString("\n") }
            ?: compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE)))
        val file = File("target/start/$name.png").apply { parentFile!!.mkdirs() }
        val view = window ?: activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
