/*
 * Forwards a chosen solid color to the wrapped callback unchanged.
 */
package app.ijp.segmentation_editor.compose

internal class SolidColorForwarder(private val onSolidColorChange: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(color: Int) {
        onSolidColorChange(color)
    }
}
