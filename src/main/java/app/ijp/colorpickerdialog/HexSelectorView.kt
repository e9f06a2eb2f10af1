/*
 * A LinearLayout that inflates a hex-entry layout, fills its text field with a starting colour as
 * six uppercase hex digits, and on the save button parses the typed text back into a packed ARGB
 * int for a registered listener. Both constructors run init, which seeds the field through
 * setColor before wiring the button. The listener is set afterwards and is called only from a
 * successful save; bad input shows a toast instead.
 */
package app.ijp.colorpickerdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

class HexSelectorView : LinearLayout {
    /**
     * Starts at 0, so a first setColor(0) returns early and leaves the text field unchanged.
     */
    private var color = 0
    private var listener: OnColorChangedListener? = null

    private var edit: EditText? = null

    constructor(context: Context, newColor: Int, oldColor: Int) : super(context) {
        init(newColor, oldColor)
    }

    constructor(context: Context, attrs: AttributeSet?, newColor: Int, oldColor: Int) : super(context, attrs) {
        init(newColor, oldColor)
    }

    private fun init(newColor: Int, oldColor: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.color_hexview, null)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        edit = view.findViewById<View>(R.id.color_hex_edit) as EditText

        // A newColor of 0 falls back to oldColor.
        if (newColor == 0) {
            setColor(oldColor)
        } else {
            setColor(newColor)
        }

        val save = view.findViewById<View>(R.id.color_hex_btnSave) as Button
        save.setOnClickListener {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager).hideSoftInputFromWindow(edit!!.windowToken, 0)
            try {
                // Accepts RRGGBB or AARRGGBB, optionally prefixed with '#'
                var hex = edit!!.text.toString()
                if (hex.startsWith("#")) hex = hex.substring(1)
                // Six digits get an opaque alpha, so "1A2B3C" becomes "FF1A2B3C".
                if (hex.length == 6) hex = "FF$hex"
                // Text with non-hex characters also lands in the catch, because toLong throws on
                // it.
                if (hex.length != 8) throw Exception()
                // Parsing as Long lets values above 7FFFFFFF through, and toInt keeps the low 32
                // bits, so "FF1A2B3C" becomes a negative int.
                color = hex.toLong(16).toInt()
                onColorChanged()
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    context.getString(R.string.hex_code_picker),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setColor(color: Int) {
        // Equal values skip the text update.
        if (color == this.color) return
        this.color = color
        try {
            // Drops the first two hex digits, the alpha, of the value padded to eight digits.
            edit!!.setText(Integer.toHexString(color).padStart(8, '0').substring(2).uppercase())
        } catch (e: StringIndexOutOfBoundsException) {
            return
        }
    }

    private fun onColorChanged() {
        if (listener != null) {
            listener!!.colorChanged(color)
        }
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }
}
