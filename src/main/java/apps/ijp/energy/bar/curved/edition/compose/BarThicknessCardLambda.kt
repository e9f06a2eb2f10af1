/*
 * Adapts a Float thickness to an Int callback; toInt truncates toward zero, so 4.9 becomes 4.
 */
package apps.ijp.energy.bar.curved.edition.compose

internal class BarThicknessCardLambda(private val onThicknessChange: (Int) -> Unit) : (Float) -> Unit {
    override fun invoke(thickness: Float) {
        onThicknessChange(thickness.toInt())
    }
}
