package app.ijp.colorpickerdialog

/**
 * Receives a picked colour as a packed ARGB int.
 */
interface OnColorChangedListener {
    fun colorChanged(color: Int)
}
