/*
 * Holds the colour preference screen's state: colour style, solid colour, segments, gradient grid,
 * colour history and dynamic-colour flag.
 */
package app.ijp.segmentation_editor.compose

import app.ijp.segmentation_editor.extras.model.GridData
import app.ijp.segmentation_editor.extras.model.RangeBarArray

data class ColorPreferenceUIState(
    var colorStyle: Int,
    var solidColor: Int,
    var segmentList: List<RangeBarArray>,
    var gradientList: List<GridData>,
    var colorHistory: List<Int>,
    var isDynamic: Boolean
)
