/*
 * A fragment that shows a HexSelectorView for newColor and oldColor and hands it the listener.
 */
package app.ijp.colorpickerdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/** The hex tab: a HexSelectorView that reports each saved code. */
class HEXColor : Fragment() {
    private var newColor = 0
    private var oldColor = 0
    private var onColorChangedListener: OnColorChangedListener? = null

    companion object {
        /**
         * Only newInstance sets these fields; a plain HEXColor() keeps 0, 0 and no listener.
         */
        fun newInstance(newColor: Int, oldColor: Int, onColorChangedListener: OnColorChangedListener?): HEXColor {
            val hexColor = HEXColor()
            hexColor.newColor = newColor
            hexColor.oldColor = oldColor
            hexColor.onColorChangedListener = onColorChangedListener
            return hexColor
        }
    }

    /**
     * Each onCreateView builds a new selector from the stored fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        HexSelectorView(requireContext(), newColor, oldColor).apply { setOnColorChangedListener(onColorChangedListener) }
}
