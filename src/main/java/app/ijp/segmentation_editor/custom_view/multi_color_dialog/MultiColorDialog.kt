/*
 * Shows a dialog that fills a multi-colour picker with random opaque colours, with a slider
 * choosing how many. newInstance stores the clamped count in the arguments and the callback in a
 * field. onCreateView reads that count, and each slider change replaces every colour with a fresh
 * random set. OK passes the picker's current colours to the callback and dismisses; Cancel only
 * dismisses.
 */
package app.ijp.segmentation_editor.custom_view.multi_color_dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ijp.segmentation_editor.databinding.MultiColorDialogBinding
import kotlin.random.Random

const val GRADIENT_COUNT = "..n@kln"
const val LAST_GRADIENT_COLOR = "rn..adk"

/**
 * "Feeling Lucky": the user picks how many colours (2..10) and gets as many random ones, shown in
 * the picker. OK hands them to onColorsPicked.
 */
class MultiColorDialog : DialogFragment() {
    private var onColorsPicked: ((IntArray) -> Unit)? = null

    companion object {
        fun newInstance(count: Int, onColorsPicked: (IntArray) -> Unit): MultiColorDialog {
            val dialog = MultiColorDialog()
            // Counts outside 2..10 are clamped, so 15 becomes 10 and 1 becomes 2.
            dialog.arguments = bundleOf(GRADIENT_COUNT to count.coerceIn(2, 10))
            dialog.onColorsPicked = onColorsPicked
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MultiColorDialogBinding.inflate(inflater, container, false)
        val count = requireArguments().getInt(GRADIENT_COUNT)
        binding.gradientSeek.value = count.toFloat()
        binding.gradValue.text = count.toString()
        binding.multiColorPicker.colors = randomColors(count)
        binding.gradientSeek.addOnChangeListener { _, value, _ ->
            binding.gradValue.text = value.toInt().toString()
            binding.multiColorPicker.colors = randomColors(value.toInt())
        }
        binding.okMultiColor.setOnClickListener {
            onColorsPicked?.invoke(binding.multiColorPicker.colors)
            dismiss()
        }
        binding.cancelMultiColor.setOnClickListener { dismiss() }
        return binding.root
    }

    /**
     * nextInt(0x1000000) gives a 24-bit RGB value, and OR with Color.BLACK sets the alpha byte to
     * FF, so 0x12AB34 becomes 0xFF12AB34, fully opaque.
     */
    private fun randomColors(count: Int) = IntArray(count) { Random.nextInt(0x1000000) or Color.BLACK }
}
