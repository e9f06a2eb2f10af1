/*
 * Paints a battery-level bar onto a Canvas. The subclass supplies the outline path and the width,
 * and every setting is read fresh on each call through the constructor's provider lambdas.
 * fillColorsInEnergyBar picks one of four color styles or falls back to a solid color; with the
 * dynamic flag set, it replaces stored colors with shades generated from the solid color.
 * clipEnergyBarToBatteryLevel narrows the canvas to the charged share of the width, measured from
 * the left, from the right or symmetrically about the center. A clip only affects drawing done
 * after it, so it has to run before the fill for the fill to show the level.
 */
package apps.ijp.energy.bar.curved.edition.bars_canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import app.ijp.segmentation_editor.generateMonochromaticColors
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import java.util.Locale
import kotlin.math.abs

/**
 * Base view whose drawing inputs all arrive as lambdas rather than stored values, so each draw
 * sees the current settings without any setter calls. heightOfCanvas is a var, so the height
 * source can be swapped after construction. Bar origin values are compared against "Left" and
 * "Right"; any other value, including null, is treated as a bar centered and mirrored about the
 * middle.
 */
abstract class EnergyBar(
    context: Context,
    attributeSet: AttributeSet? = null,
    var heightOfCanvas: () -> Int,
    val colorStyleProvider: () -> Int?,
    val segmentDataProvider: () -> List<RangeBarArray>,
    val gridDataProvider: () -> List<GridData>?,
    val getBatteryLevel: () -> Int?,
    val getBarOrigin: () -> String?,
    val getChargingMode: () -> Boolean,
    val getTransparentMode: () -> Boolean,
    val solidColorProvider: () -> Int,
    val getDynamicState: () -> Boolean,
) : View(context, attributeSet) {

    /**
     * Shared by the Segment, MergedSegment, solid and one-color gradient paths, which set or reuse
     * its color. Gradient paths draw with a fresh Paint that only carries a shader, so this
     * paint's color keeps whatever the last fill set.
     */
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var barWidth: Float = 20f

    init {

        paint.isAntiAlias = true

        // Configure the paint
        paint.style = Paint.Style.FILL // Use FILL for solid mask
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
    }

    /**
     * Only stores the value; it does not call invalidate, so the new width appears on whatever
     * draw happens next.
     */
    fun updateBarWidth(widthOfBar: Float) {
        barWidth = widthOfBar
    }

    /**
     * The path is filled in every branch except MergedSegment, which paints rectangles instead.
     * width sets both the horizontal span of each gradient and the pixel size of the merged
     * blocks. A null canvas draws nothing, but the providers are still called. The whole path
     * receives color here; limiting it to the battery level depends on a prior
     * clipEnergyBarToBatteryLevel call.
     */
    internal fun fillColorsInEnergyBar(canvas: Canvas?, path: Path, width: Int) {
        val solidColor = solidColorProvider()

        // colorStyleProvider returns Int?, so a null or unmatched style value drops to the
        // solid-color branch at the end.
        when (colorStyleProvider()) {
            ColorStyleOption.Gradient.colorStyle -> {
                // Dynamic mode keeps the grid entries' ids and order but swaps their colors for
                // monochromatic shades of the solid color, one per entry.
                if (getDynamicState()) {
                    val gradientData = gridDataProvider()
                    val regeneratedColors =
                        generateMonochromaticColors(
                            baseColor = solidColor,
                            numOfShades = gradientData?.size ?: 2
                        )
                    // The provider is queried a second time, and each entry takes the shade at its
                    // own index. This relies on generateMonochromaticColors returning at least as
                    // many colors as there are entries. A null list yields an empty list and so
                    // reaches the plain paint branch below.
                    val listGrids = gridDataProvider()?.mapIndexed { i, c ->
                        app.ijp.segmentation_editor.extras.model.GridData(
                            id = c.id,
                            seqNumber = c.seqNumber,
                            gridColor = regeneratedColors[i]
                        )
                    } ?: mutableListOf()


                    // Create a gradient shader
                    if (listGrids.size > 1) {

                        // For a centered bar the colors are mirrored outward from the middle, so
                        // [a, b, c] becomes [c, b, a, a, b, c]. That gives 2n colors for n
                        // entries, matching the 2n stops built below.
                        val colorList = listGrids.map { it.gridColor }.let { list ->
                            when (getBarOrigin()) {
                                "Left" -> list
                                "Right" -> list.reversed()
                                else -> {
                                    list.reversed() + list
                                }
                            }
                        }

                        val colorStops = listGrids.let { list ->
                            when (getBarOrigin()) {
                                "Left" -> {
                                    // Stops accumulate in steps of 1/n. For three entries they are
                                    // 0.333, 0.667 and 1.0, so the first color sits a third of the
                                    // way in and the gradient clamps to it before that point.
                                    var sharedValue = 0f
                                    val sharedList = list.map { data ->
                                        sharedValue += 1f / list.size
                                        sharedValue
                                    }
                                    sharedList
                                }

                                "Right" -> {
                                    // The same cumulative stops are reversed and subtracted from
                                    // 1. For three entries, [1.0, 0.667, 0.333] becomes [0.0,
                                    // 0.333, 0.667], which pairs with the reversed color list.
                                    var sharedValue = 0f
                                    val sharedList = list.map { data ->
                                        sharedValue += 1f / list.size
                                        sharedValue
                                    }.reversed().map {
                                        1 - it
                                    }
                                    sharedList
                                }

                                else -> {
                                    // The right half steps up from 0.5 by 0.5/(n+1), and the left
                                    // half steps down by the same amount, then is reversed. For n
                                    // = 3 the step is 0.125, giving 0.125, 0.25, 0.375, 0.625,
                                    // 0.75 and 0.875. The halves never touch 0 or 1, or the exact
                                    // center.
                                    var sharedValue = 0.50f
                                    val sharedList = list.map { data ->
                                        sharedValue += 0.5f / (list.size + 1)
                                        // Locale.US keeps the decimal separator a dot, so toFloat
                                        // can parse the three-place rounded text regardless of the
                                        // device locale.
                                        String.format(Locale.US, "%.3f", sharedValue).toFloat()
                                    }
                                    var sharedValue2 = 0.50f
                                    val sharedValue2List = list.map { data ->
                                        sharedValue2 -= 0.5f / (list.size + 1)
                                        String.format(Locale.US, "%.3f", sharedValue2).toFloat()
                                    }.reversed()

                                    sharedValue2List + sharedList
                                }
                            }
                        }.toFloatArray()

                        // The gradient runs horizontally across the full width from x = 0. REPEAT
                        // applies only outside that span; within it, colors before the first stop
                        // or after the last stop are held at the end colors.
                        val gradient = LinearGradient(
                            0f, 0f, width.toFloat(), 0f,
                            colorList.toIntArray(), colorStops, Shader.TileMode.REPEAT
                        )

                        val gradientPaint = Paint().apply {
                            shader = gradient
                        }

                        canvas?.drawPath(path, gradientPaint)
                    } else {
                        // With one grid entry or none, there is no gradient to build. The path is
                        // filled with the shared paint in whatever color it last held.
                        canvas?.drawPath(path, paint)
                    }
                } else {
                    // Without dynamic mode, the stored grid colors are used as they are. A null
                    // grid list draws nothing at all.
                    val gradientData = gridDataProvider()
                    if (gradientData != null) {

                        val colorList = gradientData.map { it.gridColor }.let { list ->
                            when (getBarOrigin()) {
                                "Left" -> list
                                "Right" -> list.reversed()
                                else -> {
                                    list.reversed() + list
                                }
                            }
                        }

                        val colorStops = gradientData.let { data ->
                            when (getBarOrigin()) {
                                "Left" -> {
                                    var sharedValue = 0f
                                    // Left and Right divide by colorList.size, which equals the
                                    // grid count for those origins. The centered case below
                                    // divides by data.size instead, because its color list is
                                    // twice as long.
                                    val sharedList = colorList.map {
                                        sharedValue += 1f / colorList.size
                                        sharedValue
                                    }
                                    sharedList
                                }

                                "Right" -> {
                                    var sharedValue = 0f
                                    val sharedList = colorList.map {
                                        sharedValue += 1f / colorList.size
                                        sharedValue
                                    }.reversed().map {
                                        1 - it
                                    }
                                    sharedList
                                }

                                else -> {
                                    var sharedValue = 0.50f
                                    val sharedList = data.map {
                                        sharedValue += 0.5f / (data.size + 1)
                                        String.format(Locale.US, "%.3f", sharedValue).toFloat()
                                    }
                                    var sharedValue2 = 0.50f
                                    val sharedValue2List = data.map {
                                        sharedValue2 -= 0.5f / (data.size + 1)
                                        String.format(Locale.US, "%.3f", sharedValue2).toFloat()
                                    }.reversed()

                                    sharedValue2List + sharedList
                                }
                            }
                        }.toFloatArray()

                        // A gradient needs at least two colors: with fewer (one or no grid entry
                        // at Left or Right, none at the center) nothing is drawn, as for a null list.
                        if (colorList.size < 2) return

                        // Create a gradient shader
                        val gradient = LinearGradient(
                            0f, 0f, width.toFloat(), 0f,
                            colorList.toIntArray(), colorStops, Shader.TileMode.REPEAT
                        )

                        val gradientPaint = Paint().apply {
                            shader = gradient
                        }

                        canvas?.drawPath(path, gradientPaint)
                    }
                }
            }

            ColorStyleOption.Segment.colorStyle -> {
                if (getDynamicState()) {

                    // One shade is generated per segment. The segment ranges are kept, and only
                    // their colors change.
                    val colors =
                        generateMonochromaticColors(
                            baseColor = solidColor,
                            numOfShades = segmentDataProvider().size
                        )

                    val setRegeneratedColorSegments =
                        segmentDataProvider().mapIndexed { i, c ->
                            RangeBarArray(
                                start = c.start,
                                end = c.end,
                                color = colors[i]
                            )
                        }.toMutableList()

                    // A null battery level skips drawing entirely, leaving the path unfilled.
                    getBatteryLevel()?.let { level ->
                        // Fill the whole bar with the color of the segment containing the battery level
                        val index = setRegeneratedColorSegments.indexOfFirst { level in it.start..it.end }
                        // A level in no segment's inclusive start..end (or no segments) draws
                        // nothing. On a shared boundary value the earlier segment wins.
                        if (index != -1) {
                            paint.color = setRegeneratedColorSegments[index].color
                            canvas?.drawPath(path, paint)
                        }
                    }
                } else {
                    // An empty segment list, a null level or a level in no segment draws nothing.
                    segmentDataProvider().takeIf { it.isNotEmpty() }?.let { data ->
                        getBatteryLevel()?.let { level ->
                            // Fill the whole bar with the color of the segment containing the battery level
                            val index = data.indexOfFirst { level in it.start..it.end }
                            if (index != -1) {
                                paint.color = data[index].color
                                canvas?.drawPath(path, paint)
                            }
                        }
                    }
                }
            }

            // Paints solid blocks side by side, each as wide as its segment's share of a 0–100
            // scale, instead of a single color or a smooth gradient.
            ColorStyleOption.MergedSegment.colorStyle -> {
                if (getDynamicState()) {

                    val colors =
                        generateMonochromaticColors(
                            baseColor = solidColor,
                            numOfShades = segmentDataProvider().size
                        )

                    val setRegeneratedColorSegments =
                        segmentDataProvider().mapIndexed { i, c ->
                            RangeBarArray(
                                start = c.start,
                                end = c.end,
                                color = colors[i]
                            )
                        }.toMutableList()

                    if (setRegeneratedColorSegments.isNotEmpty()) {
                        // A segment starting at 0 counts end − start, and every other segment
                        // counts end − start + 1. For 0..20, 21..60 and 61..100 this gives 20, 40
                        // and 40, which sum to 100. The blocks fill the width exactly only when
                        // the portions add up to 100.
                        val portionList: List<Float> = setRegeneratedColorSegments.map { item ->
                            if (item.start != 0) {
                                abs(item.end - item.start) + 1f
                            } else {
                                abs(item.end - item.start).toFloat()
                            }
                        }

                        // A centered bar halves each portion and mirrors it. Portions 20, 40, 40
                        // become 20, 20, 10, 10, 20, 20, still summing to 100. A single segment is
                        // neither halved nor mirrored.
                        val specificPortions = if (portionList.size > 1) {
                            when (getBarOrigin()) {
                                "Left" -> portionList
                                "Right" -> portionList.reversed()
                                else -> {
                                    portionList.map { it / 2f }.reversed() + portionList.map { it / 2f }
                                }
                            }
                        } else {
                            portionList
                        }

                        // Colors are mirrored the same way as the portions, so index i of
                        // colorList always pairs with index i of specificPortions.
                        val colorList = setRegeneratedColorSegments.map { it.color }.let { data ->
                            when (getBarOrigin()) {
                                "Left" -> data
                                "Right" -> data.reversed()
                                else -> if (data.size > 1) data.reversed() + data else data
                            }
                        }

                        var start = 0f
                        colorList.forEachIndexed { index: Int, color: Int ->
                            paint.color = color
                            // The portion is treated as a percentage of width. With width 200 and
                            // portions 20, 40, 40, the blocks span 0–40, 40–120 and 120–200.
                            val end = start + (specificPortions[index] * width) / 100
                            val rect =
                                RectF(
                                    start,
                                    0f,
                                    end,
                                    heightOfCanvas().toFloat()
                                ) // Set bounds for each portion
                            // Each block covers the full canvas height as a plain rectangle, so
                            // the path's outline does not shape it. Only a clip already on the
                            // canvas limits it.
                            canvas?.drawRect(rect, paint) // Draw individual portion
                            start = end // Move start to the next portion
                        }
                    }
                } else {
                    // Same block layout as the dynamic case, using the stored segment colors. An
                    // empty segment list draws nothing.
                    segmentDataProvider().takeIf { it.isNotEmpty() }?.let { item ->
                        val portionList: List<Float> = item.map { item ->
                            if (item.start != 0) {
                                abs(item.end - item.start) + 1f
                            } else {
                                abs(item.end - item.start).toFloat()
                            }
                        }

                        val specificPortions = if (portionList.size > 1) {
                            when (getBarOrigin()) {
                                "Left" -> portionList
                                "Right" -> portionList.reversed()
                                else -> {
                                    portionList.map { it / 2f }.reversed() + portionList.map { it / 2f }
                                }
                            }
                        } else {
                            portionList
                        }

                        val colorList = item.map { it.color }.let { data ->
                            when (getBarOrigin()) {
                                "Left" -> data
                                "Right" -> data.reversed()
                                else -> if (data.size > 1) data.reversed() + data else data
                            }
                        }

                        var start = 0f
                        colorList.forEachIndexed { index: Int, color: Int ->
                            paint.color = color
                            val end = start + (specificPortions[index] * width) / 100
                            val rect =
                                RectF(
                                    start,
                                    0f,
                                    end,
                                    heightOfCanvas().toFloat()
                                ) // Set bounds for each portion
                            canvas?.drawRect(rect, paint) // Draw individual portion
                            start = end // Move start to the next portion
                        }
                    }
                }
            }

            // Builds one smooth gradient whose color stops sit at the segment boundaries, rather
            // than painting separate blocks.
            ColorStyleOption.GradientSegment.colorStyle -> {
                if (getDynamicState()) {

                    val colors =
                        generateMonochromaticColors(
                            baseColor = solidColor,
                            numOfShades = segmentDataProvider().size
                        )

                    val setRegeneratedColorSegments =
                        segmentDataProvider().mapIndexed { i, c ->
                            RangeBarArray(
                                start = c.start,
                                end = c.end,
                                color = colors[i]
                            )
                        }.toMutableList()

                    // Create a gradient shader
                    if (setRegeneratedColorSegments.isNotEmpty()) {
                        if (setRegeneratedColorSegments.size > 1) {
                            // These are the same per-segment portions as in MergedSegment, later
                            // turned into stop positions on a 0–100 scale.
                            val colorStops = setRegeneratedColorSegments.map { item ->
                                if (item.start != 0) {
                                    abs(item.end - item.start) + 1f
                                } else {
                                    abs(item.end - item.start).toFloat()
                                }
                            }

                            // For Right the color order is kept, and the gradient's direction is
                            // flipped through its start and end x instead. Centered bars mirror
                            // the colors into 2n entries.
                            val colorList =
                                setRegeneratedColorSegments.map { it.color }.let { data ->
                                    when (getBarOrigin()) {
                                        "Left", "Right" -> data
                                        else -> data.reversed() + data
                                    }
                                }

                            var gradientStartX = 0f
                            var gradientEndX = width.toFloat()
                            val positions = when (getBarOrigin()) {
                                "Left" -> {
                                    // Portions 20, 40, 40 give positions 0.2, 0.6 and 1.0. The
                                    // first color therefore holds from the left edge up to 20% of
                                    // the width.
                                    var sharedValue = 0f
                                    val sharedList = colorStops.map { data ->
                                        sharedValue += data / 100.0f
                                        sharedValue
                                    }
                                    sharedList
                                }

                                "Right" -> {
                                    // The positions are the same as for Left, but the gradient now
                                    // starts at x = width and ends at 0, so the first segment's
                                    // color anchors the right edge.
                                    var sharedValue = 0f
                                    val sharedList = colorStops.map { data ->
                                        sharedValue += data / 100.0f
                                        sharedValue
                                    }
                                    // The gradient runs from the right edge to the left
                                    gradientStartX = width.toFloat()
                                    gradientEndX = 0f
                                    sharedList
                                }

                                else -> {
                                    // Half of each portion is stepped outward from 0.5 in both
                                    // directions. Portions 20, 40, 40 give 0.0, 0.2, 0.4, 0.6, 0.8
                                    // and 1.0 for colors c3, c2, c1, c1, c2, c3.
                                    var sharedValue = 0.50f
                                    val sharedList = colorStops.map { data ->
                                        sharedValue += data / 200.0f
                                        String.format(
                                            Locale.US,
                                            "%.3f",
                                            sharedValue
                                        ).toFloat()
                                    }
                                    var sharedValue2 = 0.50f
                                    val sharedValue2List = colorStops.map { data ->
                                        sharedValue2 -= data / 200.0f
                                        String.format(
                                            Locale.US,
                                            "%.3f",
                                            sharedValue2
                                        ).toFloat()
                                    }.reversed()

                                    sharedValue2List + sharedList
                                }
                            }.toFloatArray()

                            val gradient = LinearGradient(
                                gradientStartX, 0f, gradientEndX, 0f,
                                colorList.toIntArray(), positions,
                                Shader.TileMode.REPEAT
                            )

                            val gradientPaint = Paint().apply {
                                shader = gradient
                            }

                            canvas?.drawPath(path, gradientPaint)
                        } else {
                            // A single segment produces a two-stop gradient of one color, which
                            // fills the path with that color while still drawing through a shader
                            // paint.
                            val gradient = LinearGradient(
                                0f, 0f, width.toFloat(), 0f,
                                intArrayOf(setRegeneratedColorSegments[0].color, setRegeneratedColorSegments[0].color),
                                floatArrayOf(0f, 1f),
                                Shader.TileMode.REPEAT
                            )

                            val gradientPaint = Paint().apply {
                                shader = gradient
                            }

                            canvas?.drawPath(path, gradientPaint)
                        }
                    }
                } else {

                    // Same gradient construction as the dynamic case, using the stored segment
                    // colors. An empty list draws nothing.
                    segmentDataProvider().takeIf { it.isNotEmpty() }?.let { data ->
                        // Create a gradient shader
                        if (data.size > 1) {
                            val colorStops = data.map { item ->
                                if (item.start != 0) {
                                    abs(item.end - item.start) + 1f
                                } else {
                                    abs(item.end - item.start).toFloat()
                                }
                            }

                            val colorList =
                                data.map { it.color }.let { data ->
                                    when (getBarOrigin()) {
                                        "Left", "Right" -> data
                                        else -> data.reversed() + data
                                    }
                                }

                            var gradientStartX = 0f
                            var gradientEndX = width.toFloat()
                            val positions = when (getBarOrigin()) {
                                "Left" -> {
                                    var sharedValue = 0f
                                    val sharedList = colorStops.map { data ->
                                        sharedValue += data / 100.0f
                                        sharedValue
                                    }
                                    sharedList
                                }

                                "Right" -> {
                                    var sharedValue = 0f
                                    val sharedList = colorStops.map { data ->
                                        sharedValue += data / 100.0f
                                        sharedValue
                                    }
                                    // The gradient runs from the right edge to the left
                                    gradientStartX = width.toFloat()
                                    gradientEndX = 0f
                                    sharedList
                                }

                                else -> {
                                    var sharedValue = 0.50f
                                    val sharedList = colorStops.map { data ->
                                        sharedValue += data / 200.0f
                                        String.format(
                                            Locale.US,
                                            "%.3f",
                                            sharedValue
                                        ).toFloat()
                                    }
                                    var sharedValue2 = 0.50f
                                    val sharedValue2List = colorStops.map { data ->
                                        sharedValue2 -= data / 200.0f
                                        String.format(
                                            Locale.US,
                                            "%.3f",
                                            sharedValue2
                                        ).toFloat()
                                    }.reversed()

                                    sharedValue2List + sharedList
                                }
                            }.toFloatArray()

                            val gradient = LinearGradient(
                                gradientStartX, 0f, gradientEndX, 0f,
                                colorList.toIntArray(), positions,
                                Shader.TileMode.REPEAT
                            )

                            val gradientPaint = Paint().apply {
                                shader = gradient
                            }

                            canvas?.drawPath(path, gradientPaint)
                        } else {
                            val gradient = LinearGradient(
                                0f, 0f, width.toFloat(), 0f,
                                intArrayOf(data[0].color, data[0].color), floatArrayOf(0f, 1f),
                                Shader.TileMode.REPEAT
                            )

                            val gradientPaint = Paint().apply {
                                shader = gradient
                            }

                            canvas?.drawPath(path, gradientPaint)
                        }
                    }
                }
            }

            else -> {
                // Covers a null style and any style value not listed above: the whole path is
                // filled with the solid color.
                paint.color = solidColor
                canvas?.drawPath(path, paint)
            }
        }
    }

    /**
     * Narrows the canvas clip to the charged part of the bar. The clip stays in effect for later
     * drawing on this canvas until it is restored. A null level leaves the clip unchanged, so the
     * full bar is drawn.
     */
    internal fun clipEnergyBarToBatteryLevel(canvas: Canvas?, width: Int) {
        // Calculate the clipping rectangle based on battery level
        getBatteryLevel()?.let {
            // clipWidth is the uncharged width. At level 75 with width 200 it is 50 pixels; at
            // level 100 it is 0, and at level 0 it is the whole width.
            val clipWidth = (100 - it) * width.toFloat() / 100
            val barOrigin = getBarOrigin()
            // At level 75 and width 200, Left keeps 0–150. Right cuts out 0–50 with clipOutRect,
            // leaving 50–200. Centered keeps 25–175, removing half the uncharged width from each
            // side.
            val clipRect = when (barOrigin) {
                "Left" -> RectF(0f, 0f, width - clipWidth, heightOfCanvas().toFloat())
                "Right" -> RectF(0f, 0f, clipWidth, heightOfCanvas().toFloat())
                else -> RectF(
                    clipWidth / 2,
                    0f,
                    (width - clipWidth / 2),
                    heightOfCanvas().toFloat()
                )
            }
            // Apply the clipping rectangle to the canvas based on the bar origin
            when (barOrigin) {
                "Right" -> canvas?.clipOutRect(clipRect)
                else -> canvas?.clipRect(clipRect)
            }
        }
    }

}
