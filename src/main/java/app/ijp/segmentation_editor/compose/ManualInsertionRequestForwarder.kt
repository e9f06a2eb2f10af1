package app.ijp.segmentation_editor.compose

import androidx.compose.runtime.MutableState

internal class ManualInsertionRequestForwarder(
    private val showAlertDialogForManualInsertion: MutableState<Boolean>,
    private val indexForManualChange: MutableState<Int>,
    private val positionForManualChange: MutableState<Int>,
) : (Int, Int) -> Unit {
    override fun invoke(
        p1: Int,
        p2: Int,
    ) {
        // p1 and p2 are stored so the confirm action can read them once the dialog returns a
        // value.
        showAlertDialogForManualInsertion.value = true
        indexForManualChange.value = p1
        positionForManualChange.value = p2
    }
}
