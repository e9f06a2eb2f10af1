/*
 * Wraps a Boolean switch callback as a function object forwarding each checked value unchanged.
 */
package apps.ijp.energy.bar.curved.edition.compose

internal class IJPTopAppBarLambda(private val onSwitchClickListener: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onSwitchClickListener(checked)
    }
}
