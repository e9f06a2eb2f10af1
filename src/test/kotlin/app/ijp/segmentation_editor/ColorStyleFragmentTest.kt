package app.ijp.segmentation_editor

import androidx.test.core.app.ApplicationProvider
import app.ijp.segmentation_editor.custom_view.defaultColor
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The segment editor's rules on the bar the app starts with, in the paths the editor walk does not take. */
@RunWith(RobolectricTestRunner::class)
class ColorStyleFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val r = 1; private val y = 2; private val b = 3; private val g = 4
    private fun bar() = mutableListOf(RangeBarArray(0, 33, r), RangeBarArray(34, 64, y), RangeBarArray(65, 85, b), RangeBarArray(86, 100, g))

    /** Applies a thumb move to the default bar; returns the bar after it and the toast shown, if any. */
    private fun move(index: Int, thumb: Int, value: Int, list: MutableList<RangeBarArray> = bar()): Pair<List<RangeBarArray>, String?> {
        ShadowToast.reset()
        val accepted = validateAndUpdateRangeBarArray(index, thumb, value, list, context)
        assertEquals(accepted, ShadowToast.getTextOfLatestToast() == null)
        return list to ShadowToast.getTextOfLatestToast()
    }

    private fun near(n: Int) = "Already $n in the list Minimum 5 length required for segment"

    @Test
    fun lastSegmentSplitsOrGivesWayToAnEarlierOne() {
        // inside the last segment its end thumb splits it; the new segment gets the default colour
        val split = move(3, RIGHT_POSITION, 93).first
        assertEquals(bar().dropLast(1) + listOf(RangeBarArray(86, 93, g), RangeBarArray(94, 100, defaultColor)), split)
        assertEquals(bar() to near(86), move(3, RIGHT_POSITION, 90))
        // on the last segment's own start, the last segment goes and the one before reaches 100
        assertEquals(bar() to null, move(4, RIGHT_POSITION, 94, split.toMutableList()))
        // into an earlier segment: that one ends there, the next reaches 100, the rest go
        assertEquals(listOf(RangeBarArray(0, 33, r), RangeBarArray(34, 50, y), RangeBarArray(51, 100, b)) to null, move(3, RIGHT_POSITION, 50))
        // while dragged there, the preview ends that segment at the thumb and empties the ones after it
        assertEquals(listOf(RangeBarArray(0, 33, r), RangeBarArray(34, 50, y), RangeBarArray(65, 0, b), RangeBarArray(86, 0, g)),
            updateTemporaryArrayFromRightPosition(50, 3, bar()))
    }

    @Test
    fun thumbsPassingOverSegmentsRemoveThem() {
        assertEquals(listOf(RangeBarArray(0, 20, r), RangeBarArray(21, 100, g)) to null, move(2, RIGHT_POSITION, 20))
        assertEquals(listOf(RangeBarArray(0, 74, r), RangeBarArray(75, 85, b), RangeBarArray(86, 100, g)) to null, move(1, LEFT_POSITION, 75))
        assertEquals(bar() to near(85), move(1, LEFT_POSITION, 81))
        assertEquals(listOf(RangeBarArray(0, 85, b), RangeBarArray(86, 100, g)) to null, move(2, LEFT_POSITION, 0))
        // a start within 5 of an earlier segment's start removes that segment instead
        assertEquals(listOf(RangeBarArray(0, 36, r), RangeBarArray(37, 85, b), RangeBarArray(86, 100, g)) to null, move(2, LEFT_POSITION, 37))
        assertEquals(bar() to context.getString(R.string.error_invalid_input_message), move(1, RIGHT_POSITION, 101))
        // the first segment's start has no segment before it to give way to
        assertEquals(bar() to near(0), move(0, LEFT_POSITION, 20))
    }
}
