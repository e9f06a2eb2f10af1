/*
 * Forwards a gradient color list and one added color to the wrapped callback.
 */
package app.ijp.segmentation_editor.compose

internal class SingleGradientAddedForwarder(
    private val onSingleGradientAdded: (List<Int>, Int) -> Unit,
) : (List<Int>, Int) -> Unit {
    override fun invoke(
        colors: List<Int>,
        color: Int,
    ) {
        onSingleGradientAdded(colors, color)
    }
}
