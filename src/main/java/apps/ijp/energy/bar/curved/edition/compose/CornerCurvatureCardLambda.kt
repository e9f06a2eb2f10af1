/*
 * Wraps a Float callback as a function object that passes each curvature value through unchanged.
 */
package apps.ijp.energy.bar.curved.edition.compose

internal class CornerCurvatureCardLambda (private val onCurvatureChange: (Float) -> Unit) : (Float) -> Unit {
    override fun invoke(curvature: Float) {
        onCurvatureChange(curvature)
    }
}
