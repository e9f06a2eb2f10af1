/*
 * Turns a range edit into a new segment list and always calls the callback, passing the edited
 * copy when validation passes.
 */
package app.ijp.segmentation_editor.compose

import android.content.Context
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import app.ijp.segmentation_editor.validateAndUpdateRangeBarArray

internal class SegmentRangeChangeForwarder(
    private val segmentProvider: () -> List<RangeBarArray>,
    private val context: Context,
    private val onSegmentValueChange: (List<RangeBarArray>, Int?) -> Unit,
) : (Int, Int, Float) -> Unit {
    override fun invoke(
        index: Int,
        position: Int,
        value: Float,
    ) {
        val segments = segmentProvider()
        val newList = segments.toMutableList()
        // value is truncated, so 12.9f is validated as 12.
        if (validateAndUpdateRangeBarArray(index, position, value.toInt(), newList, context)) {
            onSegmentValueChange(newList, null)
        } else {
            // When validation fails, a fresh copy of the original segments is sent instead.
            onSegmentValueChange(segments.toMutableList(), null)
        }
    }
}
