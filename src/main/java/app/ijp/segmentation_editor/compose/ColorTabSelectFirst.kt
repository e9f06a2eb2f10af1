/*
 * Adapts a tab switch callback into a no-argument action that always selects tab 0.
 */
package app.ijp.segmentation_editor.compose

internal class ColorTabSelectFirst(
    private val onTabSwitch: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTabSwitch(0)
    }
}
