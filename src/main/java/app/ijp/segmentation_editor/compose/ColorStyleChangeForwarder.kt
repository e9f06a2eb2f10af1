/*
 * Wraps a color style callback as a function object that passes each chosen option straight
 * through.
 */
package app.ijp.segmentation_editor.compose

import app.ijp.segmentation_editor.extras.enums.ColorStyleOption

internal class ColorStyleChangeForwarder(
    private val onColorStyleChange: (ColorStyleOption) -> Unit,
) : (ColorStyleOption) -> Unit {
    override fun invoke(option: ColorStyleOption) {
        onColorStyleChange(option)
    }
}
