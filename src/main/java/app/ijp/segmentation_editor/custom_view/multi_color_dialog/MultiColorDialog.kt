package app.ijp.segmentation_editor.custom_view.multi_color_dialog

/**
 * GRADIENT_COUNT and LAST_GRADIENT_COLOR hold different strings, so the two never compare equal.
 */
const val GRADIENT_COUNT = "..n@kln"
const val LAST_GRADIENT_COLOR = "rn..adk"
