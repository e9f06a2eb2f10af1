package app.ijp.segmentation_editor.extras.model

/**
 * One segment of the bar on the 0..100 scale, from start to end inclusive, drawn in color. The
 * editor's rules change the bounds and the colour in place.
 */
data class RangeBarArray(var start: Int, var end: Int, var color: Int)
