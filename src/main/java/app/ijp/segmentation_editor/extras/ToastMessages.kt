/*
 * Toast texts: fixed constants for the premium and colour-limit messages, plus two builders that
 * insert a style name or a count.
 */
package app.ijp.segmentation_editor.extras

object ToastMessages {

    const val DYNAMIC_COLOR_RESTRICTION: String = "Dynamic Colors is Premium feature, Buy Support Dev Pack"

    const val GRID_MIN_LIMIT_REACHED: String = "Minimum 2 colors required for gradient"
    const val GRID_MAX_LIMIT_REACHED: String = "you reached maximum allowed grid colors"

    fun restrictColorOption(colorStyleOption: String) = "$colorStyleOption is Premium feature, Buy Support Dev Pack"
    /**
     * With itemExist 3 this returns "Already 3 in the list Minimum 5 length required for segment".
     */
    fun restrictManualInsertionAsNearByItemExists(itemExist: Int) = "Already $itemExist in the list Minimum 5 length required for segment"

}
