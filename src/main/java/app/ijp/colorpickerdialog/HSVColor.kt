/*
 * A pager page that hosts a ColorPicker, starts it on the colour passed to newInstance and
 * connects its changes to the given listener.
 */
package app.ijp.colorpickerdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class HSVColor : Fragment() {
private var newColor=0
    private var oldColor=0
    private var onColorChangedListener:OnColorChangedListener? = null
    companion object{
         fun newInstance(
            newColor:Int,
            oldColor:Int,
            onColorChangedListener: OnColorChangedListener?
        ):HSVColor{
            val hsvColor= HSVColor()
            hsvColor.newColor=newColor
            hsvColor.onColorChangedListener=onColorChangedListener
            hsvColor.oldColor=oldColor
            return hsvColor
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view=inflater.inflate(R.layout.hsv_color_picker_fragment,container,false)
        val colorPicker=view.findViewById<ColorPicker>(R.id.colorPicker)!!
        // A newColor of 0 is treated as unset, so the picker starts on oldColor; for example,
        // newInstance(0, red, l) starts on red.
        if(newColor==0)
            colorPicker.setNewColor(oldColor)
        else
            colorPicker.setNewColor(newColor)
            // This runs after either branch; the indentation does not tie it to the else.
            colorPicker.setOnColorChangeListener(onColorChangedListener)

        return view
    }
}
