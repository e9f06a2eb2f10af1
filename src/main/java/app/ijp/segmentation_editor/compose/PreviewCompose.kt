/*
 * Draws a preview of a colored bar in one of five styles, chosen by an integer style code. The bar
 * is built either from segments with start, end and color on a 0–100 scale, or from a list of
 * gradient colors. PreviewBarHolder checks the code against each ColorStyleOption and draws at
 * most one preview. The solid style is the only one that takes input: tapping it opens a color
 * dialog and passes the picked color back through a callback, unless dynamic color is on. The
 * gradient-segment style computes color stops and gives them to a MergedGradientBarView, which is
 * embedded through AndroidView.
 */
package app.ijp.segmentation_editor.compose

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.ijp.colorpickerdialog.ColorDialog
import app.ijp.colorpickerdialog.OnColorChangedListener
import app.ijp.segmentation_editor.R
import app.ijp.segmentation_editor.custom_view.MergedGradientBarView
import app.ijp.segmentation_editor.extras.DimensConstants
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import app.ijp.segmentation_editor.extras.model.GridData
import app.ijp.segmentation_editor.extras.model.RangeBarArray

@Composable
fun PreviewBarHolder(
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    colorStyle: Int,
    segmentsList: List<RangeBarArray>,
    gradientList: List<GridData>,
    solidColor: Int,
    onSolidColorChange: (Int) -> Unit,
    colorHistory: () -> List<Int>,
    isDynamicEnabled: Boolean
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The branches are checked in order and the first match wins. A code that matches no
        // option leaves the Box empty.
        if (colorStyle == ColorStyleOption.Segment.colorStyle) {
            SimpleSegmentBarPreview(segmentsList = segmentsList)
        } else if (colorStyle == ColorStyleOption.MergedSegment.colorStyle) {
            MergedSegmentBarPreview(segmentsList = segmentsList)
        } else if (colorStyle == ColorStyleOption.GradientSegment.colorStyle) {
            GradientSegmentBarPreview(segmentsList = segmentsList)
        } else if (colorStyle == ColorStyleOption.Gradient.colorStyle) {
            GradientBarPreview(gradientList = gradientList)
        } else if (colorStyle == ColorStyleOption.Solid.colorStyle) {
            SolidBarPreview(
                fragmentManager = fragmentManager,
                solidColor = solidColor,
                isDynamicEnabled = isDynamicEnabled,
                colorHistory = colorHistory,
                onColorChanged = onSolidColorChange
            )
        }
    }
}

@Composable
fun SolidBarPreview(
    fragmentManager: FragmentManager,
    solidColor: Int,
    isDynamicEnabled: Boolean,
    colorHistory: () -> List<Int>,
    onColorChanged: (Int) -> Unit
) {
    // The context is read here, in composable scope, because CompositionLocal values cannot be
    // read inside the non-composable click lambda below.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensConstants.BAR_HEIGHT * 2)
            .background(Color(solidColor))
            .clickable {
                // The dialog opens at the current solidColor. This composable keeps no state of
                // its own, so the bar only changes color once the caller feeds the reported color
                // back in as solidColor.
                if (!isDynamicEnabled) {
                    ColorDialog
                        .newInstance(solidColor,
                            colorHistory = colorHistory,
                            object : OnColorChangedListener {
                                override fun colorChanged(color: Int) {
                                    // Forwards every color the dialog reports straight to the
                                    // caller.
                                    onColorChanged(color)
                                }
                            })
                        .show(fragmentManager, context.getString(R.string.single_tag))
                } else {
                    // With dynamic color enabled, a tap only shows this message and never opens
                    // the dialog.
                    Toast.makeText(context, context.getString(R.string.dynamic_color_restrict_color_message), Toast.LENGTH_SHORT).show()
                }
            }
    )
}

@Composable
fun GradientBarPreview(gradientList: List<GridData>) {
    // A gradient needs at least two colors. With zero or one entry, nothing is drawn.
    if (gradientList.size > 1) {
        // The spread operator passes the built array as the vararg color stops of the brush.
        val brush = Brush.horizontalGradient(*run {
            val list = mutableListOf<Pair<Float, Color>>()
            var stop = 0f
            gradientList.forEach {
                list.add(stop to Color(it.gridColor))
                // Stops are evenly spaced from 0, but the last one falls at (n-1)/n rather than 1.
                // For three colors the stops are 0, 0.333 and 0.667, and the last color fills the
                // rest of the bar.
                stop += 1f / gradientList.size
            }
            list.toTypedArray()
        })
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(DimensConstants.BAR_HEIGHT)
                .background(brush = brush)
        )
    }
}

@Composable
fun GradientSegmentBarPreview(segmentsList: List<RangeBarArray>) {
    if (segmentsList.isNotEmpty()) {
        // The first segment's end is always passed to the view as its vertex, whatever the number
        // of segments.
        val vertex = segmentsList[0].end
        if (segmentsList.size > 1) {
            val colors = mutableListOf<Int>()
            val positions = mutableListOf<Float>()
            segmentsList.forEachIndexed { index, rangeBarArray ->
                if (index == 0) {
                    colors.add(rangeBarArray.color)
                    positions.add(0f)
                } else if (index == segmentsList.lastIndex) {
                    colors.add(rangeBarArray.color)
                    positions.add(1f)
                } else {
                    colors.add(rangeBarArray.color)
                    colors.add(rangeBarArray.color)
                    // Middle stops map the 0–100 scale to 0–1 by dividing by 200 around the
                    // midpoint. For start 20 and end 60 the midpoint is 40, giving (20 + 40) / 200
                    // = 0.3 and (60 + 40) / 200 = 0.5.
                    positions.add((rangeBarArray.start + (rangeBarArray.end + rangeBarArray.start) / 2) / 200f)
                    positions.add((rangeBarArray.end + (rangeBarArray.end + rangeBarArray.start) / 2) / 200f)
                }
            }
            // Each branch adds the same number of colors as positions, so both arrays have equal
            // length.
            val colorsArray = colors.toIntArray()
            val floatColorsStartPositionArray = positions.toFloatArray()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The factory builds the view once, while update runs again on each recomposition
                // and pushes the latest vertex and stops.
                AndroidView(
                    factory = {
                        MergedGradientBarView(it, null)
                    }, update = {
                        it.updateVertex(vertex)
                        it.updateColors(colorsArray, floatColorsStartPositionArray)
                    })
            }
        } else {
            // For a single segment, the same color at stops 0 and 1 gives a flat, one-color bar.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                AndroidView(
                    factory = {
                        MergedGradientBarView(it, null)
                    }, update = {
                        it.updateVertex(vertex)
                        it.updateColors(
                            intArrayOf(
                                segmentsList[0].color,
                                segmentsList[0].color
                            ), floatArrayOf(0f, 1f)
                        )
                    })
            }
        }
    }
}

@Composable
fun SimpleSegmentBarPreview(segmentsList: List<RangeBarArray>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (segmentsList.isNotEmpty()) {
            segmentsList.forEach { barData ->
                if (barData.end - barData.start > 0) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each row fills from the left edge to end/100 of the width, and start
                        // plays no part in where it sits. A 20–60 segment draws across the first
                        // 60% of the width.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(barData.end / 100f)
                                .height(DimensConstants.BAR_HEIGHT)
                                .background(Color(barData.color))
                        )
                        // Takes up the width the segment leaves free, so each row spans the full
                        // width.
                        Spacer(modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}

@Composable
fun MergedSegmentBarPreview(segmentsList: List<RangeBarArray>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (segmentsList.isNotEmpty()) {
            segmentsList.forEach { barData ->
                if (barData.end - barData.start > 0)
                    Box(
                        modifier = Modifier
                            .weight((barData.end - barData.start) / 100f)
                            .height(DimensConstants.BAR_HEIGHT)
                            .background(Color(barData.color))
                    )
            }
            // Fill the rest of the bar when the last segment ends before 100
            if (segmentsList.last().end < 100) {
                Spacer(
                    modifier = Modifier.weight(1f - segmentsList.last().end / 100f)
                )
            }
        }
    }
}
