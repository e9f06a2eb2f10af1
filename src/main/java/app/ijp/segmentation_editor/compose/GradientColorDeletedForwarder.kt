/*
 * Passes a gradient color list unchanged to the deletion callback it wraps.
 */
package app.ijp.segmentation_editor.compose

internal class GradientColorDeletedForwarder(
    private val onGradientColorDeleted: (List<Int>) -> Unit,
) : (List<Int>) -> Unit {
    override fun invoke(colors: List<Int>) {
        onGradientColorDeleted(colors)
    }
}
