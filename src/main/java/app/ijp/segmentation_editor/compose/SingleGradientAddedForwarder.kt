package app.ijp.segmentation_editor.compose

internal class SingleGradientAddedForwarder(
    private val onSingleGradientAdded: (List<Int>, Int) -> Unit,
) : (List<Int>, Int) -> Unit {
    override fun invoke(
        p1: List<Int>,
        p2: Int,
    ) {
        // Both arguments are forwarded in the same order, with no copy or check.
        onSingleGradientAdded(p1, p2)
    }
}
