/*
 * Applies a value entered in the manual insertion dialog to newList, at the index and position
 * held in shared MutableState, which must be set before invoke runs.
 */
package app.ijp.segmentation_editor.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import app.ijp.segmentation_editor.validateAndUpdateRangeBarArray

internal class ManualInsertionConfirmAction(
    private val newList: MutableList<RangeBarArray>,
    private val context: Context,
    private val onSegmentValueChange: (List<RangeBarArray>, Int?) -> Unit,
    private val indexForManualChange: MutableState<Int>,
    private val positionForManualChange: MutableState<Int>,
    private val showAlertDialogForManualInsertion: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        if (validateAndUpdateRangeBarArray(
                indexForManualChange.value,
                positionForManualChange.value,
                value,
                newList,
                context,
            )
        ) {
            // When validation fails, nothing is published and the dialog stays open for another
            // value.
            onSegmentValueChange(newList, null)
            showAlertDialogForManualInsertion.value = false
        }
    }
}
