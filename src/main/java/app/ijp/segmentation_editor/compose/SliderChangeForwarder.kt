/*
 * Rebuilds the segment list while a range slider moves and hands the result to onSliderChange.
 * When the dynamic scheme flag is set, each segment is recolored from a monochromatic set
 * generated from primaryColor; otherwise the segments are copied as they are. The left or right
 * update helper then applies the slider value to that list.
 */
package app.ijp.segmentation_editor.compose

import androidx.compose.runtime.MutableState
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import app.ijp.segmentation_editor.generateMonochromaticColors
import app.ijp.segmentation_editor.updateTemporaryArrayFromLeftPosition
import app.ijp.segmentation_editor.updateTemporaryArrayFromRightPosition

internal class SliderChangeForwarder(
    private val segmentProvider: () -> List<RangeBarArray>,
    private val primaryColor: Int,
    private val onSliderChange: (List<RangeBarArray>) -> Unit,
    private val isDynamicSchemaSelected: MutableState<Boolean>,
) : (Int, Int, Float) -> Unit {
    override fun invoke(
        index: Int,
        position: Int,
        value: Float,
    ) {
        val newList = segmentProvider()
        val finalList =
            if (isDynamicSchemaSelected.value) {
                // One color is requested per segment, so segment i takes color i.
                val monochromaticColors =
                    generateMonochromaticColors(
                        primaryColor,
                        newList.size,
                    )
                // The lambda's index shadows the invoke parameter, so here it is the segment's
                // list position, not the slider's index.
                newList.mapIndexed { index, rangeBarArray ->
                    RangeBarArray(
                        rangeBarArray.start,
                        rangeBarArray.end,
                        try {
                            monochromaticColors[index]
                        } catch (e: IndexOutOfBoundsException) {
                            // If fewer colors come back than there are segments, the segment keeps
                            // its existing color.
                            rangeBarArray.color
                        },
                    )
                }.toMutableList()
            } else {
                newList.toMutableList()
            }
        // position picks the thumb: 0 updates from the left position, any other value updates from
        // the right; value is truncated, so 7.8f becomes 7.
        if (position == 0) {
            onSliderChange(updateTemporaryArrayFromLeftPosition(value.toInt(), index, finalList))
        } else {
            onSliderChange(updateTemporaryArrayFromRightPosition(value.toInt(), index, finalList))
        }
    }
}
