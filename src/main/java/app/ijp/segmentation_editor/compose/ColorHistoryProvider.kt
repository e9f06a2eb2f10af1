/*
 * Supplies the editor state's color history as a zero-argument function.
 */
package app.ijp.segmentation_editor.compose

internal class ColorHistoryProvider(
    private val energyBarEditorState: ColorPreferenceUIState,
) : () -> List<Int> {
    override fun invoke(): List<Int> = energyBarEditorState.colorHistory
}
