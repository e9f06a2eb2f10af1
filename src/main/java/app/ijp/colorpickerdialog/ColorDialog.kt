/*
 * A DialogFragment colour picker that shows the old and new colour swatches above a tab-driven
 * pager of HSV, RGB and hex pages, plus a history page. It must be built through newInstance,
 * which sets the starting colour, an optional history supplier and the listener that receives the
 * result. Every page is given this dialog as its OnColorChangedListener, so each pick goes through
 * colorChanged, which updates newColor and the new swatch. Only a tap on the new swatch reports
 * newColor to the outer listener, and a tap on the old swatch closes the dialog without reporting
 * anything.
 */
package app.ijp.colorpickerdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout

class ColorDialog : DialogFragment(), OnColorChangedListener {
    /**
     * oldColor holds the starting colour, and newColor starts equal to it and then follows the
     * latest pick from any page.
     */
    private var oldColor:Int=0
    private var newColor:Int=0
    /**
     * When this is null, the history tab is left out and the pager has three pages instead of
     * four.
     */
    private var colorHistory:(()->List<Int>)? = null
    private lateinit var onColorChangedListener: OnColorChangedListener
    companion object {
        fun newInstance(oldColor:Int,colorHistory: (()->List<Int>)?, onColorChangedListener: OnColorChangedListener): ColorDialog {
            val colorDialog = ColorDialog()
            colorDialog.oldColor=oldColor
            colorDialog.newColor=oldColor
            colorDialog.colorHistory=colorHistory
            colorDialog.onColorChangedListener=onColorChangedListener
            return colorDialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (after a rotation, say) the dialog has no listener to hand a
        // colour to, so it closes.
        if (!::onColorChangedListener.isInitialized) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A title feature has to be requested before the window gets content, which is why this
        // happens here rather than in onCreateView.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
    /**
     * This is assigned in onCreateView, so a call to colorChanged before that throws an
     * uninitialised lateinit error.
     */
    lateinit var newButton: TextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.color_dialog, null, false)
        val colorPager: StaticViewPager = view.findViewById<StaticViewPager>(R.id.colorPager)!!
        val oldButton: TextView = view.findViewById<TextView>(R.id.oldButton)!!
        oldButton.setBackgroundColor(oldColor)
        oldButton.setOnClickListener { dismiss() }
        newButton = view.findViewById<TextView>(R.id.newButton)!!
        // The new swatch shows the old colour until a page reports a pick.
        newButton.setBackgroundColor(oldColor)
        newButton.setOnClickListener {
            onColorChangedListener.colorChanged(newColor)
            dismiss()

        }
        val tabLayout: TabLayout = view.findViewById<TabLayout>(R.id.dialogTabLayout)!!
        tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(),android.R.color.white),ContextCompat.getColor(requireContext(),R.color.black))
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.hsv_tab))
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.rgb_tab))
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.hex_tab))
        Log.d("ColorHistoryCD",colorHistory.toString())
        // The supplier is called here once, and the history tab is added only when it exists and
        // returns a non-null list.
        if(colorHistory!=null&&colorHistory!!()!=null)
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.history_tab))
        // The child fragment manager makes the page fragments belong to this dialog rather than to
        // the host.
        colorPager.adapter=ViewPagerAdapter(childFragmentManager)
        // Keeps the pager page in step with the selected tab
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab order matches pager positions: 0 HSV, 1 RGB, 2 hex, 3 history.
                if (tab != null) colorPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        return view
    }

    override fun dismiss() {
        super.dismiss()

    }

    /**
     * Pages call this on every change; the choice only reaches the outer listener when the new
     * swatch is tapped.
     */
    override fun colorChanged(newColor: Int) {
        this.newColor=newColor
        newButton.setBackgroundColor(newColor)
    }

    /**
     * With this behaviour, only the page on screen reaches the resumed state.
     */
    inner class ViewPagerAdapter(fm: FragmentManager?): FragmentPagerAdapter(fm!!,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        override fun getItem(position: Int): Fragment {
            return when(position)
            {
                // Each page gets newColor as it stands when that page is first created, not the
                // colour from when the dialog opened.
                0 -> HSVColor.newInstance(newColor, oldColor, this@ColorDialog)
                1 -> RGBColor.newInstance(newColor, oldColor, this@ColorDialog)
                2 -> HEXColor.newInstance(newColor, oldColor, this@ColorDialog)
                3 -> HistoryTabFragment.newInstance(colorHistory,this@ColorDialog)
                else ->
                    Fragment()
            }
        }

        override fun getCount(): Int {
            return if(colorHistory!=null) 4 else 3
        }

    }
}
