package app.ijp.segmentation_editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ijp.segmentation_editor.custom_view.MergedGradientBarView
import app.ijp.segmentation_editor.custom_view.RangeBarSliderCustomComponent
import app.ijp.segmentation_editor.custom_view.multi_color_dialog.MultiColorPicker
import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.EBSettings
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The colour card of the home screen, run from the start (the launcher intent opens EBSettings): each style is set
 * through the editor's own dialogs and views, stored, shown in the preview and restored on the next launch.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1800dp")
class ColorStyleEditorTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<EBApplication>()
    private val dao = app.applicationDb.getEnergyBarMainDao()
    private val trialEnd = System.currentTimeMillis() + 86_400_000L
    private lateinit var activity: EBSettings

    // The pro styles are tried inside a running trial, written as the program writes it.
    @Before fun trial() = runBlocking { dao.updateExpiryTime(trialEnd) }

    private fun settings() = runBlocking { dao.getSettings().first().first() }
    private fun grid() = runBlocking { dao.getAllGridData().first().sortedBy { it.seqNumber }.map { it.gridColor } }
    private fun segments() = runBlocking { dao.getAllRangeBarsFlow().first().map { Triple(it.seekBarStart, it.seekBarEnd, it.segmentColor) } }
    private fun history() = runBlocking { dao.getRecentColors().first().map { it.colorValue } }

    private fun launch(): ActivityScenario<EBSettings> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        compose.mainClock.autoAdvance = false
        val scenario = ActivityScenario.launch<EBSettings>(launch)
        scenario.onActivity { activity = it }
        compose.mainClock.advanceTimeBy(2_000)
        compose.mainClock.autoAdvance = true
        compose.onNodeWithText("Custom Color").performScrollTo()
        return scenario
    }

    /** Retries a check while the database writes (background threads) reach the screen. */
    private fun eventually(check: () -> Unit) {
        repeat(200) {
            try { return check() } catch (e: AssertionError) { Thread.sleep(25); compose.waitForIdle() }
        }
        check()
    }

    /** Waits until the segments are stored, shown in the editor's rows and held by the editor for the next move. */
    private fun segmentsShown(bounds: List<Pair<Int, Int>>) = eventually {
        assertEquals(bounds, segments().map { it.first to it.second })
        assertEquals(bounds.map { "${it.second}" }, rows().map { it.findViewById<TextView>(R.id.endTxt)!!.text.toString() })
        assertEquals(bounds, activity.mainViewModel.allRangeBars.map { it.start to it.end })
    }

    private fun chooseStyle(current: String, style: String) {
        compose.onNodeWithText(current).performClick()
        compose.onNodeWithText(style).performClick()
        compose.waitForIdle()
    }

    // The editor area below the Custom/Dynamic tabs, in window pixels (padding 16 / 12 dp, density 1).
    private fun editor(): Rect = compose.onNodeWithText("Custom Color").fetchSemanticsNode().parent!!.boundsInWindow
        .let { Rect(it.left + 16, it.bottom + 12, it.right - 16, it.bottom + 12) }

    private fun pixel(x: Float, y: Float): Int {
        compose.waitForIdle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(x.toInt(), y.toInt())
    }

    /** Taps the preview bar, the first clickable thing below the tabs. */
    private fun clickPreview() {
        val top = editor().top
        compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .first { it.boundsInWindow.top == top }.let { node -> compose.onNode(SemanticsMatcher("preview") { it.id == node.id }) }
            .performClick()
    }

    private fun dialog(tag: String): View {
        compose.waitForIdle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun tab(dialog: View, index: Int) {
        dialog.findViewById<TabLayout>(R.id.dialogTabLayout).getTabAt(index)!!.select()
        compose.waitForIdle()
    }

    /** Types the code in the dialog's HEX tab and saves it. */
    private fun hex(dialog: View, code: String) {
        tab(dialog, 2)
        dialog.findViewById<EditText>(R.id.color_hex_edit).setText(code)
        dialog.findViewById<View>(R.id.color_hex_btnSave).performClick()
    }

    private fun pickHex(code: String) {
        val dialog = dialog("Add Color")
        hex(dialog, code)
        dialog.findViewById<View>(R.id.newButton).performClick()
        compose.waitForIdle()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun rows(): List<RangeBarSliderCustomComponent> = views(activity.window.decorView)
        .filterIsInstance<RangeBarSliderCustomComponent>().filter { it.isShown }
        .sortedBy { IntArray(2).also(it::getLocationInWindow)[1] }

    /** Drags a thumb of a row's slider from one value to another, as a finger would. */
    private fun drag(slider: View, from: Float, to: Float) {
        val (pad, width) = if (slider is Slider) slider.trackSidePadding to slider.trackWidth
            else (slider as RangeSlider).trackSidePadding to slider.trackWidth
        fun x(v: Float) = pad + v / 100f * width
        val t = SystemClock.uptimeMillis()
        val y = slider.height / 2f
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, v) -> slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x(v), y, 0)) }
        compose.waitForIdle()
    }

    @Test
    fun solidColourSetByHexAndFromHistory() {
        launch().use {
            val preview = { pixel(editor().center.x, editor().top + 8) }
            // tap the preview bar: the colour dialog opens; an invalid code is refused with the dialog's message
            clickPreview()
            val first = dialog("Add Color")
            hex(first, "12G45Z")
            assertEquals(app.getString(R.string.hex_code_picker), ShadowToast.getTextOfLatestToast())
            pickHex("1A2B3C")
            eventually { assertEquals(0xFF1A2B3C.toInt(), settings().solidColor) }
            eventually { assertEquals(0xFF1A2B3C.toInt(), preview()) }
            clickPreview(); pickHex("#C0FFEE")
            eventually { assertEquals(listOf(0xFFC0FFEE.toInt(), 0xFF1A2B3C.toInt()), history()) }
            eventually { assertEquals(history(), activity.mainViewModel.colorPreferenceState.value.colorHistory) }
            compose.waitForIdle()
            // the history tab offers the colours used, newest first: take the older one back
            clickPreview()
            val dialog = dialog("Add Color")
            // the tab row names its four pages on screen
            val tabs = dialog.findViewById<TabLayout>(R.id.dialogTabLayout)
            assertEquals(listOf("HSV", "RGB", "HEX", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView as TextView }
                .filter { it.isShown && it.width > 0 }.map { it.text.toString() })
            tab(dialog, 3)
            val swatches = views(dialog).filter { it.id == R.id.ll_color_item_card }
            assertEquals(2, swatches.size)
            (swatches[1].parent as View).performClick()
            dialog.findViewById<View>(R.id.newButton).performClick()
            eventually { assertEquals(0xFF1A2B3C.toInt(), settings().solidColor) }
        }
        launch().use {
            val preview = { pixel(editor().center.x, editor().top + 8) }
            eventually { assertEquals(0xFF1A2B3C.toInt(), preview()) }
            // dynamic colours show the theme's colour instead, and the bar refuses a pick meanwhile
            compose.onNodeWithText("Dynamic Colors").performClick()
            eventually { assertEquals(true, settings().isDynamicColorSelected) }
            eventually { assertNotEquals(0xFF1A2B3C.toInt(), preview()) }
            clickPreview()
            assertEquals(app.getString(R.string.dynamic_color_restrict_color_message), ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText("Custom Color").performClick()
            eventually { assertEquals(0xFF1A2B3C.toInt(), preview()) }
            assertEquals(false, settings().isDynamicColorSelected)
            // rebuilt by the system (a rotation, say), the colour dialog has no one to hand a colour to: it closes
            clickPreview()
            dialog("Add Color")
            it.recreate().onActivity { a -> activity = a }
            compose.waitForIdle()
            assertEquals(null, activity.supportFragmentManager.findFragmentByTag("Add Color"))
        }
    }

    @Test
    fun gradientOfSeveralColours() {
        launch().use {
            chooseStyle("Solid", "Gradient")
            eventually { assertEquals(3, settings().colorStyle) }
            assertEquals(trialEnd, settings().trialPeriodExpiryTimeInMillis)
            // "Feeling Lucky" gives random colours (two for an empty grid); "Add Color" adds one by its code
            compose.onNodeWithText("Feeling Lucky").performClick()
            val lucky = dialog("Feeling Lucky")
            val colours = lucky.findViewById<MultiColorPicker>(R.id.multiColorPicker).colors.toList()
            lucky.findViewById<View>(R.id.okMultiColor).performClick()
            eventually { assertEquals(colours, grid()) }
            eventually { assertEquals(colours.size, compose.onAllNodesWithText("X").fetchSemanticsNodes().size) }
            compose.onNodeWithText("Add Color").performClick()
            pickHex("FF0000")
            eventually { assertEquals(colours + 0xFFFF0000.toInt(), grid()) }
            // the preview blends them left to right, ending in the last one
            eventually { assertEquals(0xFFFF0000.toInt(), pixel(editor().right - 2, editor().top + 4)) }
        }
        launch().use {
            val stored = grid()
            assertEquals(3, stored.size)
            eventually { assertEquals(0xFFFF0000.toInt(), pixel(editor().right - 2, editor().top + 4)) }
            compose.onAllNodesWithText("X")[2].performClick()
            eventually { assertEquals(stored.take(2), grid()) }
            // a gradient keeps at least two colours: removing the second-last one is refused
            eventually { assertEquals(2, compose.onAllNodesWithText("X").fetchSemanticsNodes().size) }
            compose.onAllNodesWithText("X")[0].performClick()
            assertEquals("Minimum 2 colors required for gradient", ShadowToast.getTextOfLatestToast())
            eventually { assertEquals(stored.take(2), grid()) }
        }
    }

    @Test
    fun segmentsMovedAndRecoloured() {
        val seeded = segments()
        launch().use {
            chooseStyle("Solid", "Segments")
            eventually { assertEquals(0, settings().colorStyle) }
            eventually { assertEquals(4, rows().size) }
            // the first segment's end thumb from 33 to 40: the next segment starts at 41
            drag(rows()[0].findViewById<Slider>(R.id.sliderBar), 33f, 40f)
            segmentsShown(listOf(0 to 40, 41 to 64, 65 to 85, 86 to 100))
            // the third segment's start thumb from 65 to 70: the second ends at 69
            drag(rows()[2].findViewById<RangeSlider>(R.id.rangeBar), 65f, 70f)
            segmentsShown(listOf(0 to 40, 41 to 69, 70 to 85, 86 to 100))
            // a segment shorter than the minimum is refused and the segments stay
            drag(rows()[1].findViewById<RangeSlider>(R.id.rangeBar), 69f, 44f)
            assertEquals("Already 41 in the list Minimum 5 length required for segment", ShadowToast.getTextOfLatestToast())
            drag(rows()[0].findViewById<Slider>(R.id.sliderBar), 40f, 3f)
            assertEquals(app.getString(R.string.toast_message_for_minimum_segment_value), ShadowToast.getTextOfLatestToast())
            segmentsShown(listOf(0 to 40, 41 to 69, 70 to 85, 86 to 100))
            // the second segment's colour through the colour dialog
            rows()[1].findViewById<View>(R.id.colorPickerBtn).performClick()
            pickHex("8E44AD")
            eventually { assertEquals(0xFF8E44AD.toInt(), segments()[1].third) }
            assertEquals(seeded.map { it.third }.toMutableList().apply { set(1, 0xFF8E44AD.toInt()) }, segments().map { it.third })
            eventually { assertEquals(0xFF8E44AD.toInt(), history().first()) }
        }
        launch().use {
            eventually { assertEquals(listOf("40", "69", "85", "100"), rows().map { it.findViewById<TextView>(R.id.endTxt).text.toString() }) }
            // the preview draws one bar per segment, each as long as its end, in its colour
            val e = editor()
            segments().forEachIndexed { i, (_, end, colour) ->
                val y = e.top + i * 10 + 4
                eventually { assertEquals(colour, pixel(e.left + e.width * end / 100 - 3, y)) }
            }
            assertEquals(false, pixel(e.left + e.width * 40 / 100 + 3, e.top + 4) == segments()[0].third)
            // as a gradient, each middle segment's colour holds from a quarter to three quarters of its range
            chooseStyle("Segments", "Gradient Segment")
            eventually { assertEquals(listOf(0f, 96 / 200f, 124 / 200f, 147 / 200f, 162 / 200f, 1f),
                views(activity.window.decorView).filterIsInstance<MergedGradientBarView>().single().positions!!.toList()) }
        }
    }
}
