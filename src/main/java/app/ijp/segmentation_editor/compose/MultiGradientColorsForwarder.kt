/*
 * Forwards an IntArray of added gradient colors to the wrapped callback unchanged.
 */
package app.ijp.segmentation_editor.compose

internal class MultiGradientColorsForwarder(
    private val onMultiGradientColorsAdded: (IntArray) -> Unit,
) : (IntArray) -> Unit {
    override fun invoke(colors: IntArray) {
        onMultiGradientColorsAdded(colors)
    }
}
