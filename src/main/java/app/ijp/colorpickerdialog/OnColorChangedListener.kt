package app.ijp.colorpickerdialog

/**
 * Receives the packed ARGB int, sent only after Save parses valid hex.
 */
interface OnColorChangedListener {
    fun colorChanged(color: Int)
}
