/*
 * Closes the manual insertion dialog by clearing its shared visibility flag, without applying any
 * value.
 */
package app.ijp.segmentation_editor.compose

import androidx.compose.runtime.MutableState

internal class ManualInsertionDismissAction(
    private val showAlertDialogForManualInsertion: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAlertDialogForManualInsertion.value = false
    }
}
