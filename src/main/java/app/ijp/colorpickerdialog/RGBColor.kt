/*
 * A fragment that builds three SeekBars for the red, green and blue bytes of one shared colour.
 * Each bar starts at its channel's value and, when the user moves it, rewrites only that channel
 * in the shared colour and reports the result, so moves on different bars build on each other.
 */
package app.ijp.colorpickerdialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.fragment.app.Fragment

/** The RGB tab: one bar each for red, green and blue (0..255); each move reports the colour. */
class RGBColor : Fragment() {
    private var newColor = 0
    private var oldColor = 0
    private var onColorChangedListener: OnColorChangedListener? = null

    companion object {
        fun newInstance(newColor: Int, oldColor: Int, onColorChangedListener: OnColorChangedListener?): RGBColor {
            val rgbColor = RGBColor()
            rgbColor.newColor = newColor
            rgbColor.oldColor = oldColor
            rgbColor.onColorChangedListener = onColorChangedListener
            return rgbColor
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // As in the other tabs, a newColor of 0 falls back to oldColor.
        var color = if (newColor == 0) oldColor else newColor
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Each pair is the bit shift of the channel in an ARGB int and the tint of its bar.
        for ((shift, tint) in listOf(16 to Color.RED, 8 to Color.GREEN, 0 to Color.BLUE)) {
            val bar = SeekBar(requireContext())
            bar.max = 255
            // For example, 0xFF3366CC gives the green bar 0x66, that is 102.
            bar.progress = color shr shift and 0xFF
            bar.progressTintList = ColorStateList.valueOf(tint)
            bar.thumbTintList = ColorStateList.valueOf(tint)
            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Setting progress in code also calls this listener; fromUser filters those
                    // calls out.
                    if (!fromUser) return
                    // Clears the channel's 8 bits, then ORs in the new value, so alpha and the
                    // other channels stay; e.g. green 200 on 0xFF3366CC gives 0xFF33C8CC.
                    color = color and (0xFF shl shift).inv() or (progress shl shift)
                    onColorChangedListener?.colorChanged(color)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            layout.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = (24 * resources.displayMetrics.density).toInt() })
        }
        return layout
    }
}
