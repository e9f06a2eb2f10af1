/*
 * Copies the editor state's isDynamic flag into the shared MutableState when invoked as a suspend
 * block.
 */
package app.ijp.segmentation_editor.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Keeps [isDynamicSchemaSelected] in sync with the editor state's dynamic flag. */
internal class ColorStyleDynamicSync(
    private val energyBarEditorState: ColorPreferenceUIState,
    private val isDynamicSchemaSelected: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is read once per call, so later changes show up only after another invocation.
        isDynamicSchemaSelected.value = energyBarEditorState.isDynamic
    }
}
