/*
 * Opens the calibration info dialog by setting to true the flag that OpenCalibrationAction clears.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home

import androidx.compose.runtime.MutableState

internal class ShowCalibrationInfoAction(
    private val showCalibrationInfoDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showCalibrationInfoDialog.value = true
    }
}
