/*
 * Fixed English labels for the colour preference card's tabs, its add-colour buttons and its
 * manual value dialog, all compile-time constants.
 */
package app.ijp.segmentation_editor.extras

object ColorPreferenceCardUiStrings {

    const val TAB_DYNAMIC_COLOR_LABEL = "Dynamic Colors"
    const val TAB_CUSTOM_COLOR_LABEL = "Custom Color"
    const val ADD_COLOR_BUTTON_TEXT = "Add Color"
    const val ADD_MULTIPLE_COLOR_BUTTON_TEXT = "Feeling Lucky"

    const val MANUAL_INSERT_VALUE_DIALOG_TITLE = "Enter Value"
    const val APPLY_BUTTON_TEXT = "Apply"
}
