/*
 * A fragment that lists the colour history as a five-column grid of swatches inside a ScrollView.
 * The history comes from the colorHistory function, which is called each time the view is created,
 * so the grid shows the list as it is at that moment; a null function or an empty list gives an
 * empty grid.
 */
package app.ijp.colorpickerdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import app.ijp.colorpickerdialog.databinding.ColorHistorySingleColorItemLayoutBinding

/** The history tab: the recently used colours as swatches; a tap reports that colour. */
class HistoryTabFragment : Fragment() {
    private var colorHistory: (() -> List<Int>)? = null
    private var onColorChangedListener: OnColorChangedListener? = null

    companion object {
        fun newInstance(colorHistory: (() -> List<Int>)?, onColorChangedListener: OnColorChangedListener?): HistoryTabFragment {
            val historyTabFragment = HistoryTabFragment()
            historyTabFragment.colorHistory = colorHistory
            historyTabFragment.onColorChangedListener = onColorChangedListener
            return historyTabFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val grid = GridLayout(requireContext()).apply { columnCount = 5 }
        // Each item is inflated attached to the grid, so no addView is needed; e.g. 7 colours fill
        // one row of 5 and a second row of 2.
        colorHistory?.invoke()?.forEach { color ->
            val item = ColorHistorySingleColorItemLayoutBinding.inflate(inflater, grid, true)
            item.llColorItemCard.setBackgroundColor(color)
            item.root.setOnClickListener { onColorChangedListener?.colorChanged(color) }
        }
        return ScrollView(requireContext()).apply { addView(grid) }
    }
}
