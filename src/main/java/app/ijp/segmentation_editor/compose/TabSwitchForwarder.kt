/*
 * Forwards the selected tab number to the wrapped tab switch callback.
 */
package app.ijp.segmentation_editor.compose

internal class TabSwitchForwarder(private val onTabSwitch: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(tab: Int) {
        onTabSwitch(tab)
    }
}
