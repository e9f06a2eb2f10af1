/*
 * Wraps a Boolean callback as a function object that forwards each checked value unchanged.
 */
package apps.ijp.energy.bar.curved.edition.compose

internal class BarBackgroundCardLambda(private val onValueChanged: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onValueChanged(checked)
    }
}
