/*
 * Shows one segment row and reports edits by row index through the given callbacks instead of
 * changing its RangeBarArray itself. Each user drag step goes to onSliderChangeListener, and on
 * touch release the last thumb and value go once to onSliderStopsAndUpdateValue. The owner pushes
 * new data back through update and turns the colour-picker block on or off through
 * updateIsDynamic.
 */
package app.ijp.segmentation_editor.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.ijp.colorpickerdialog.ColorDialog
import app.ijp.colorpickerdialog.OnColorChangedListener
import app.ijp.segmentation_editor.LEFT_POSITION
import app.ijp.segmentation_editor.R
import app.ijp.segmentation_editor.RIGHT_POSITION
import app.ijp.segmentation_editor.databinding.EachRangebarBinding
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider

/**
 * Top-level mutable value shared by every row; each new component overwrites it in init with the
 * same resource colour.
 */
var defaultColor = 0

/**
 * One segment row: colour button, start text, slider and end text. Slider callbacks get
 * (index, thumb, value), thumb being LEFT_POSITION or RIGHT_POSITION; a tap on a bound's text
 * gets (index, position).
 */
@SuppressLint("ViewConstructor")
class RangeBarSliderCustomComponent(
    context: Context,
    private val fragmentManager: FragmentManager,
    private var rangeBarItem: RangeBarArray,
    private val colorHistory: () -> List<Int>,
    private val index: Int,
    private val onSingleColorChanged: (Int) -> Unit,
    private val onSliderStopsAndUpdateValue: (Int, Int, Float) -> Unit,
    private val onSliderChangeListener: (Int, Int, Float) -> Unit,
    private val onTextItemClickListener: (Int, Int) -> Unit,
    private var isDynamicEnabled: Boolean
) : FrameLayout(context) {
    private val binding = EachRangebarBinding.inflate(LayoutInflater.from(context), this, true)
    // The thumb dragged since the touch began (-1: none yet) and its last value.
    private var movingThumb = -1
    private var movedValue = 0f

    init {
        // A segment split off the last one gets this colour (validateAndUpdateRangeBarArray).
        defaultColor = ContextCompat.getColor(context, R.color.backgroundColor)
        // The first segment always starts at 0, so only its end has a thumb (sliderBar).
        binding.rangeBar.isVisible = index > 0
        binding.sliderBar.isVisible = index == 0
        // The fromUser check drops changes made by update, so values set in code never echo back
        // through the callbacks.
        binding.rangeBar.addOnChangeListener { slider, value, fromUser -> if (fromUser) moving(slider.activeThumbIndex, value) }
        // The single slider moves only the segment end, so its changes are always reported as
        // RIGHT_POSITION.
        binding.sliderBar.addOnChangeListener { _, value, fromUser -> if (fromUser) moving(RIGHT_POSITION, value) }
        binding.rangeBar.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            // Resetting at each touch start means a tap that moves nothing does not resend the
            // previous drag's value on release.
            override fun onStartTrackingTouch(slider: RangeSlider) { movingThumb = -1 }
            override fun onStopTrackingTouch(slider: RangeSlider) = stopped()
        })
        binding.sliderBar.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) { movingThumb = -1 }
            override fun onStopTrackingTouch(slider: Slider) = stopped()
        })
        // The first row's start is fixed, so its start text ignores taps.
        binding.startTxt.setOnClickListener { if (index > 0) onTextItemClickListener(index, LEFT_POSITION) }
        binding.endTxt.setOnClickListener { onTextItemClickListener(index, RIGHT_POSITION) }
        binding.colorPickerBtn.setOnClickListener {
            if (isDynamicEnabled) {
                Toast.makeText(context, R.string.dynamic_color_restrict_color_message, Toast.LENGTH_SHORT).show()
            } else {
                // The history is passed as a function, not a list, so the dialog can read it after
                // this row was built.
                ColorDialog.newInstance(rangeBarItem.color, colorHistory, object : OnColorChangedListener {
                    override fun colorChanged(color: Int) = onSingleColorChanged(color)
                }).show(fragmentManager, context.getString(R.string.single_tag))
            }
        }
        // Runs after the listeners are attached, but these changes are not from the user, so no
        // callback fires.
        update(rangeBarItem)
    }

    private fun moving(thumb: Int, value: Float) {
        movingThumb = thumb
        movedValue = value
        onSliderChangeListener(index, thumb, value)
    }

    private fun stopped() {
        // Example: dragging the right thumb to 40 and releasing stores (index, RIGHT_POSITION,
        // 40f) in moving, and this sends it once.
        if (movingThumb != -1) onSliderStopsAndUpdateValue(index, movingThumb, movedValue)
    }

    fun update(item: RangeBarArray) {
        rangeBarItem = item
        binding.startTxt.text = item.start.toString()
        binding.endTxt.text = item.end.toString()
        binding.colorPickerBtn.setBackgroundColor(item.color)
        // Set only when changed, so the thumb being dragged is left alone.
        val values = listOf(item.start.toFloat(), item.end.toFloat()).map { it.coerceIn(0f, 100f) }
        if (binding.rangeBar.values != values) binding.rangeBar.values = values
        if (binding.sliderBar.value != values[1]) binding.sliderBar.value = values[1]
    }

    /**
     * Only the stored flag changes; it is checked on the next colour-button tap, so an open dialog
     * stays open.
     */
    fun updateIsDynamic(isDynamic: Boolean) {
        isDynamicEnabled = isDynamic
    }
}
