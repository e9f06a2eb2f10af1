/*
 * Connects the calibration screen to the settings repository. Reading turns the first stored
 * settings row into a CalibrationScreenUIState flow, and saving writes four offsets back. Saved
 * values reach the screen only when the repository's settings flow emits again.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CalibrationViewModel @Inject constructor(
    private val energyBarMainRepo: EnergyBarMainRepo,
) : ViewModel() {


    // Maps the first settings row to the calibration screen state
    val calibrationStateFlow = energyBarMainRepo.getSettings().map {
        // Width offsets become curveEndX, height offsets curveEndY, the first support
        // curveHandlerNearY and the second support curveHandlerNearX; the state stays null until
        // the first emission.
        CalibrationScreenUIState(
            it[0].isCalibrationDone,
            Offset(it[0].widthOffsetX, it[0].widthOffsetY),
            Offset(it[0].heightOffsetX, it[0].heightOffsetY),
            Offset(it[0].firstSupportX, it[0].firstSupportY),
            Offset(it[0].secondSupportX, it[0].secondSupportY),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun saveCalibrationData(
        heightOffset: Offset,
        widthOffset: Offset,
        supportOne: Offset,
        supportTwo: Offset
    ) {
        viewModelScope.launch {
            // Arguments go height, width, first support, second support, each x then y; the launch
            // is cancelled if the ViewModel is cleared first.
            energyBarMainRepo.saveCalibrationData(
                heightOffset.x, heightOffset.y,
                widthOffset.x, widthOffset.y,
                supportOne.x, supportOne.y,
                supportTwo.x, supportTwo.y
            )
        }

    }
}
