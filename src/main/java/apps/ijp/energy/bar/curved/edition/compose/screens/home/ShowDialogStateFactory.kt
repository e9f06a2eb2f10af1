/*
 * Each call returns a new dialog-visibility state that starts false, so the dialog begins hidden.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowDialogStateFactory :
    () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
