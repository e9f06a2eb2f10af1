package app.ijp.segmentation_editor.compose

import app.ijp.segmentation_editor.extras.model.RangeBarArray

internal class SegmentValueChangeForwarder(
    private val segmentProvider: () -> List<RangeBarArray>,
    private val onSegmentValueChange: (List<RangeBarArray>, Int?) -> Unit,
) : (Int, Int) -> Unit {
    override fun invoke(
        color: Int,
        index: Int,
    ) {
        // Only the list is copied; the RangeBarArray at index is the same object the provider
        // returned.
        val newList = segmentProvider().toMutableList()
        newList[index].color = color
        // The new color also goes in the second argument.
        onSegmentValueChange(newList, color)
    }
}
