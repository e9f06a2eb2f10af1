package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import androidx.compose.ui.geometry.Offset

/**
 * This data class represents the UI state of the calibration screen.
 * @param isCalibrated A boolean flag indicating whether calibration is done.
 * @param curveEndX An Offset representing the x-coordinate of the calibration curve endpoint.
 * @param curveEndY An Offset representing the y-coordinate of the calibration curve endpoint.
 * @param curveHandlerNearY An Offset representing the y-axis of the handler attached to 1st support.
 * @param curveHandlerNearX An Offset representing the x-axis of the handler attached to 2nd support.
 */
data class CalibrationScreenUIState(
    val isCalibrated: Boolean,
    val curveEndX: Offset,
    val curveEndY: Offset,
    val curveHandlerNearY: Offset,
    val curveHandlerNearX: Offset,

)
