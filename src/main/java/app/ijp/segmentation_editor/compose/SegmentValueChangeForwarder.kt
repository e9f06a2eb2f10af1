package app.ijp.segmentation_editor.compose

import app.ijp.segmentation_editor.extras.model.RangeBarArray

internal class SegmentValueChangeForwarder(
    private val segmentProvider: () -> List<RangeBarArray>,
    private val onSegmentValueChange: (List<RangeBarArray>, Int?) -> Unit,
) : (Int, Int) -> Unit {
    override fun invoke(
        p1: Int,
        p2: Int,
    ) {
        // Only the list is copied; the RangeBarArray at p2 is the same object the provider
        // returned.
        val newList = segmentProvider().toMutableList()
        newList[p2].color = p1
        // The new color p1 also goes in the second argument.
        onSegmentValueChange(newList, p1)
    }
}
