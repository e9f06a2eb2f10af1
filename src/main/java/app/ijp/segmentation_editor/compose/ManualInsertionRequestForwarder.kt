package app.ijp.segmentation_editor.compose

import androidx.compose.runtime.MutableState

internal class ManualInsertionRequestForwarder(
    private val showAlertDialogForManualInsertion: MutableState<Boolean>,
    private val indexForManualChange: MutableState<Int>,
    private val positionForManualChange: MutableState<Int>,
) : (Int, Int) -> Unit {
    override fun invoke(
        index: Int,
        position: Int,
    ) {
        // index and position are stored so the confirm action can read them once the dialog returns a
        // value.
        showAlertDialogForManualInsertion.value = true
        indexForManualChange.value = index
        positionForManualChange.value = position
    }
}
