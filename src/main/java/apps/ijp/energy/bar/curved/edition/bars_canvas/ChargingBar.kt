package apps.ijp.energy.bar.curved.edition.bars_canvas

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import app.ijp.segmentation_editor.extras.model.GridData as SegmentGridData
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import app.ijp.segmentation_editor.generateMonochromaticColors

import apps.ijp.energy.bar.curved.edition.db.model.GridData

import java.util.Locale
import kotlin.math.abs

/**
 * The `ChargingBar` class is an abstract class that represents a custom view for displaying a battery charging bar.
 *
 * @param context The Android context.
 * @param attributeSet The attribute set for the custom view.
 * @param heightOfCanvas A lambda function that returns the height of the charging bar in pixels.
 * @param colorStyleProvider A lambda function that returns the selected color style.
 * @param segmentDataProvider A lambda function that returns a list of RangeBarArray objects representing segments of the bar.
 * @param gridDataProvider A lambda function that returns a list of GridData objects representing sequential segments.
 * @param getBatteryLevel A lambda function that returns the current battery percentage.
 * @param getBarOrigin A lambda function that returns the origin of the charging bar.
 * @param getChargingModeFlag A lambda function that returns the charging mode flag.
 * @param getAnimationType A lambda function that returns the animation type as an integer (0-8).
 * @param solidColorProvider A lambda function that returns the solid color for the charging bar.
 * @param getDynamicState A lambda function that returns `true` if segments are dynamic, `false` otherwise.
 */
abstract class ChargingBar(
    context: Context, attributeSet: AttributeSet? = null,
    var heightOfCanvas: () -> Int,
    val colorStyleProvider: () -> Int?,
    val segmentDataProvider: () -> List<RangeBarArray>,
    val gridDataProvider: () -> List<GridData>?,
    val getBatteryLevel: () -> Int?,
    val getBarOrigin: () -> String,
    val getChargingModeFlag: () -> Boolean,
    val getAnimationType: () -> Int,
    val solidColorProvider: () -> Int,
    val getDynamicState: () -> Boolean
) : View(context, attributeSet) {

    /**
     * As a fraction of the bar: 0.02 of a 500 px bar is 10 px.
     */
    val rectangleChargingIndicatorWidthPercentage = 0.02f

    //animation that moves the charging indicator
    var animationPlayer: ValueAnimator? = null
    val paint: Paint = Paint()
    var barWidth = 20f
    var rectangleX = 0f
    var rectangleY = 0f
    var currentWidthBattery = -1f
    var currentBarOrigin = "Left"
    var currentAnimationType = 1

    init {
        paint.apply {
            isAntiAlias = true
            color = Color.RED
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        // Makes sure onDraw runs for this view.
        setWillNotDraw(false)
    }


    /**
     * Updates the stored width of the charging bar.
     *
     * @param widthOfBar The new width of the charging bar in pixels.
     */
    fun updateBarWidth(widthOfBar: Float) {
        barWidth = widthOfBar
    }


    //blinking state of the charging indicator once the animation has ended
    var isBlinking = false
    /**
     * totalBlinks is 10, so with 500 ms per step the view flashes off and on five times over about
     * five seconds.
     */
    var blinkCount = 0
    var totalBlinks = 10

    /**
     * Sets the animation for the charging bar based on the battery percentage and charging animation indicator width.
     *
     * @param widthBattery The width of the charged battery bar.
     * @param widthChargingAnimationIndicator The width of the charging animation indicator.
     */
    internal fun setAnimation(widthBattery: Float, widthChargingAnimationIndicator: Float) {
        val origin = getBarOrigin()
        // Stops any previous animator before a new one replaces it, so only one animator writes
        // rectangleX. Its listeners go first: cancel() calls onAnimationEnd, which would start
        // blinking during the new sweep.
        animationPlayer?.removeAllListeners()
        animationPlayer?.cancel()
        when (origin) {
            "Left" -> {
                // For "Left" the indicator runs from the right edge down to the end of the charged
                // area. For example, width 1000, battery 600 and indicator 20 give 1000 → 380.
                animationPlayer = ValueAnimator.ofInt(
                    width,
                    (width - (widthBattery + widthChargingAnimationIndicator)).toInt()
                ).apply {
                    duration = 5000
                }
                setAnimationInterpolator(this.animationPlayer)
                animationPlayer?.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Int
                    // Zero or negative frames are skipped, so rectangleX keeps its last positive
                    // position. This matters for "Left" when battery plus indicator exceeds the
                    // width.
                    if (animatedValue > 0) {
                        rectangleX = animatedValue.toFloat()
                        invalidate()
                    }
                }
                animationPlayer?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Animation started
                    }
                    // Starting the blink sequence only here means blinking begins after the sweep
                    // finishes. The next draw picks it up through startBlinking.
                    override fun onAnimationEnd(animation: Animator) {
                        isBlinking = true
                        invalidate()
                    }
                    override fun onAnimationCancel(animation: Animator) {
                        // Animation cancelled
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                        // Animation repeated
                    }
                })
                animationPlayer?.start()

            }
            "Right" -> {
                // For "Right" the indicator runs from 0 up to the charged width. For example,
                // battery 600 gives 0 → 600.
                animationPlayer = ValueAnimator.ofInt(
                    0,
                    widthBattery.toInt()
                ).apply {
                    duration = 5000
                }
                setAnimationInterpolator(this.animationPlayer)
                animationPlayer?.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Int
                    if (animatedValue > 0) {
                        rectangleX = animatedValue.toFloat()
                        invalidate()
                    }
                }
                animationPlayer?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Animation started
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        isBlinking = true
                        invalidate()
                    }
                    override fun onAnimationCancel(animation: Animator) {
                        // Animation cancelled
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                        // Animation repeated
                    }
                })
                animationPlayer?.start()

            }
            "Center" -> {

                // For "Center" the indicator travels half the charged width because it is drawn
                // mirrored on both sides. For example, battery 600 gives 0 → 300.
                animationPlayer = ValueAnimator.ofInt(
                    0,
                    (widthBattery / 2).toInt()
                ).apply {
                    duration = 5000
                }
                setAnimationInterpolator(this.animationPlayer)
                animationPlayer?.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Int
                    if (animatedValue > 0) {
                        rectangleX = animatedValue.toFloat()
                        invalidate()
                    }
                }
                animationPlayer?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Animation started
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        isBlinking = true
                        invalidate()
                    }
                    override fun onAnimationCancel(animation: Animator) {
                        // Animation cancelled
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                        // Animation repeated
                    }
                })
                animationPlayer?.start()

            }
            else -> animationPlayer = null
        }
    }

    /**
     * Draws and fills the charged and charging indicator areas based on the battery percentage and location of the indicator, left, right, or center.
     *
     * @param canvas The canvas to draw on.
     * @param widthBattery The width of the charged battery bar.
     * @param chargingRectangleIndicatorHeight The height of the charging indicator area.
     * @param chargingRectangleIndicatorWidth The width of the charging indicator area.
     * @param width The width of the entire canvas.
     * @param areaCorrection The area correction path indicator.
     */
    internal fun clipChargingAnimationIndicatorAndFillColorInIndicator(
        canvas: Canvas,
        widthBattery: Float,
        chargingRectangleIndicatorHeight: Float,
        chargingRectangleIndicatorWidth: Float,
        width: Float,
        areaCorrection: Path
    ) {
        when (getBarOrigin()) {
            "Left" -> {
                // clipRect narrows the canvas clip for every later draw on it until the canvas is
                // restored. The fill below therefore paints only inside the indicator.
                canvas.clipRect(
                    rectangleX,
                    rectangleY,
                    rectangleX + chargingRectangleIndicatorWidth,
                    rectangleY + chargingRectangleIndicatorHeight
                )
                fillColorsInCanvas(canvas, areaCorrection)
                // At the first blink step rectangleX -= width / -0.95, so the indicator moves
                // right by about 1.05 indicator widths. For example, a 20 px indicator shifts
                // 21.05 px right.
                startBlinking(chargingRectangleIndicatorWidth, widthBattery, -0.950f)
            }

            "Right" -> {
                canvas.clipRect(
                    rectangleX,
                    rectangleY,
                    rectangleX + chargingRectangleIndicatorWidth,
                    rectangleY + chargingRectangleIndicatorHeight
                )
                fillColorsInCanvas(canvas, areaCorrection)
                // Here the divisor is positive, so the first blink step moves the indicator left
                // by the same 1.05 widths. For example, a 20 px indicator shifts 21.05 px left.
                startBlinking(chargingRectangleIndicatorWidth, widthBattery, 0.950f)
            }

            else -> {
                // Create two clip areas, one on each side of the bar's center
                val topRectF = RectF(
                    width - rectangleX - chargingRectangleIndicatorWidth / 2,
                    rectangleY,
                    width - rectangleX,
                    rectangleY + chargingRectangleIndicatorHeight
                )
                val topRect = Rect()
                // roundOut grows the rectangle to whole pixels that cover the float bounds.
                topRectF.roundOut(topRect)
                val bottomRectF = RectF(
                    rectangleX,
                    rectangleY,
                    rectangleX + chargingRectangleIndicatorWidth / 2,
                    rectangleY + chargingRectangleIndicatorHeight
                )
                val bottomRect = Rect()
                bottomRectF.roundOut(bottomRect)
                mergeCanvasClips(canvas, topRect, bottomRect)
                fillColorsInCanvas(canvas, areaCorrection)
                // Each half is half the indicator width, so dividing by 1.9 shifts by about 1.05
                // half-widths. For example, a 20 px indicator shifts 10.53 px left.
                startBlinking(chargingRectangleIndicatorWidth, widthBattery, 1.9f)

            }
        }
    }

    private fun startBlinking(
        rectangleWidth: Float,
        widthBattery: Float,
        pos: Float
    ) {
        // Runs once per draw while blinking. The 500 ms delayed invalidate below drives the next
        // step, so one full sequence takes about totalBlinks × 500 ms.
        if (isBlinking) {
            if (blinkCount < totalBlinks) {
                // The position shift happens only on the first step, so the indicator is not moved
                // again on later redraws of the same sequence.
                if (blinkCount == 0) {
                    rectangleX -= (rectangleWidth / pos)
                }

                // Odd counts hide the whole view and even counts show it. totalBlinks is 10, which
                // is even, so the last step leaves the view visible before the animator restarts.
                blinkCount++
                if (blinkCount % 2 == 1) {
                    setAlpha(0f)
                } else {
                    setAlpha(1f)

                }
            } else {
                // After the last step the counters reset and the same animator plays again from
                // its start value. That repeats the move-then-blink cycle for as long as the view
                // keeps drawing.
                isBlinking = false
                blinkCount = 0 // Reset the blink count
                animationPlayer?.start()
            }
            postInvalidateDelayed(500) // Update every 500ms
        }
    }


    fun setAnimationType() {
        // Reapplies the current animation type setting to the existing animator, if there is one.
        setAnimationInterpolator(animationPlayer)
    }

    /**
     * Sets the interpolator for the provided ValueAnimator based on the current animation type setting.
     *
     * @param animator The input ValueAnimator to configure with the selected animation type.
     */
    private fun setAnimationInterpolator(animator: ValueAnimator?) {
        val animationType = getAnimationType()
        when (animationType) {
            // Types 0 and 1 both time linearly, because a null interpolator on a ValueAnimator
            // gives linear timing. Values outside 0–8 leave the animator's interpolator unchanged.
            0 -> animator?.interpolator = LinearInterpolator()
            1 -> animator?.interpolator = null
            2 -> animator?.interpolator = AccelerateInterpolator()
            3 -> animator?.interpolator = DecelerateInterpolator()
            4 -> animator?.interpolator = AccelerateDecelerateInterpolator()
            5 -> animator?.interpolator = BounceInterpolator()
            6 -> animator?.interpolator = AnticipateInterpolator()
            7 -> animator?.interpolator = OvershootInterpolator()
            8 -> animator?.interpolator = AnticipateOvershootInterpolator()
        }
    }

    /**
     * Fills the canvas with colors based on the provided area correction path.
     *
     * @param canvas The canvas to fill.
     * @param areaCorrection The path representing the area correction for color filling.
     */
    private fun fillColorsInCanvas(
        canvas: Canvas?,
        areaCorrection: Path
    ) {

        // The solid colour seeds the monochromatic palettes in dynamic mode and is the plain fill
        // for any other style.
        val color = solidColorProvider()

        when (colorStyleProvider()) {
            ColorStyleOption.Segment.colorStyle -> {
                val isChecked = getDynamicState()
                if (isChecked) {
                    val segments = segmentDataProvider()
                    // Generate monochromatic colors
                    val generatedColorsList = generateMonochromaticColors(color, segments.size)

                    // The provider is read a second time. The generated colour count comes from
                    // the first read, so both reads must return lists of the same size.
                    val segmentList = segmentDataProvider()
                    val updatedData =
                        segmentList.mapIndexed { index, item ->
                            RangeBarArray(
                                item.start, item.end,
                                generatedColorsList[index]
                            )
                        }.toMutableList()

                    // use the color of the segment that holds the current battery level
                    getBatteryLevel()?.let { level ->
                        val index = updatedData.indexOfFirst { level in it.start..it.end }
                        // a level in no segment draws nothing
                        if (index == -1) return
                        paint.color = updatedData[index].color
                        canvas?.drawPath(areaCorrection, paint)
                        return
                    }
                } else {
                    // use predefined segment if dynamic not selected
                    val segments = segmentDataProvider()
                    if (segments.isNotEmpty()) {
                        // use the color of the segment that holds the current battery level
                        getBatteryLevel()?.let { level ->
                            val index = segments.indexOfFirst { level in it.start..it.end }
                            if (index != -1) {
                                paint.color = segments[index].color
                                canvas?.drawPath(areaCorrection, paint)
                            }
                        }
                    }
                }

            }
            //
            ColorStyleOption.MergedSegment.colorStyle -> {
                val isChecked = getDynamicState()
                if (isChecked) {
                    val segments = segmentDataProvider()
                    // Generate monochromatic colors
                    val generatedColorsList = generateMonochromaticColors(color, segments.size)

                    val segmentList = segmentDataProvider()
                    val updatedData =
                        segmentList.mapIndexed { index, item ->
                            RangeBarArray(
                                item.start, item.end,
                                generatedColorsList[index]
                            )
                        }.toMutableList()

                    if (updatedData.isNotEmpty()) {
                        //extract the weights or the sizes
                        var sizesFloat = updatedData.map {
                            // Ranges are inclusive, so a segment not starting at 0 counts one
                            // extra unit. For example, 0–30 and 31–100 give 30 and 70, which sum
                            // to 100 and can be read as percentages.
                            if (it.start != 0)
                                (abs(it.end - it.start)).toFloat() + 1
                            else
                                (abs(it.end - it.start)).toFloat()
                        }
                        if (sizesFloat.size > 1) {
                            when (getBarOrigin()) {
                                "Left" -> {}
                                "Right" -> sizesFloat = sizesFloat.reversed()
                                //if at center then halve the sizes and mirror them on both sides
                                else -> {
                                    // With an origin in the center, each share is split across
                                    // both sides. For example, 30 and 70 become 35, 15, 15, 35,
                                    // paired with colours c2, c1, c1, c2.
                                    val halfSizes = sizesFloat.map { value -> value / 2 }
                                    // Only reached with more than one size, and the reversed copy
                                    // is then extended with the halves in original order.
                                    val mirroredSizes = halfSizes.reversed() as MutableList<Float>
                                    mirroredSizes.addAll(halfSizes)
                                    sizesFloat = mirroredSizes
                                }
                            }
                        }
                        // get the colors accordingly based on the location of the bar, left, right, or center
                        val copyColors = when (getBarOrigin()) {
                            "Left" -> updatedData.map { it.color }
                            "Right" -> updatedData.map { it.color }.reversed()
                            //if at center then mirror the colors on both sides
                            else -> {
                                val colors = updatedData.map { it.color }
                                if (colors.size > 1) {
                                    val mirroredListColor = colors.reversed() as MutableList<Int>
                                    mirroredListColor.addAll(colors)
                                    mirroredListColor
                                } else {
                                    colors
                                }
                            }
                        }
                        // draw each segment as a solid rectangle next to the previous one
                        var left = 0f
                        for (i in 0 until copyColors.size) {
                            // width is the view's width here, not a caller argument, and sizes are
                            // percentages of it. On a 1000 px view, sizes 30 and 70 give
                            // rectangles 0–300 and 300–1000.
                            val segmentWidth = width * sizesFloat[i] / 100
                            paint.color = copyColors[i]
                            val right = segmentWidth + left
                            // These rectangles span the full canvas height and ignore
                            // areaCorrection. Only the clip already set on the canvas limits where
                            // they show.
                            canvas?.drawRect(RectF(left, 0f, right, heightOfCanvas().toFloat()), paint)
                            left = right
                        }
                    }

                } else {
                    // use predefined segment if dynamic not selected
                    val segments = segmentDataProvider()
                    if (segments.isNotEmpty()) {
                        //extract the weights or the sizes
                        var sizesFloat = segments.map {
                            if (it.start != 0)
                                (abs(it.end - it.start)).toFloat() + 1
                            else
                                (abs(it.end - it.start)).toFloat()
                        }
                        if (sizesFloat.size > 1) {
                            when (getBarOrigin()) {
                                "Left" -> {}
                                "Right" -> sizesFloat = sizesFloat.reversed()
                                //if at center then halve the sizes and mirror them on both sides
                                else -> {
                                    val halfSizes = sizesFloat.map { value -> value / 2 }
                                    val mirroredSizes = halfSizes.reversed() as MutableList<Float>
                                    mirroredSizes.addAll(halfSizes)
                                    sizesFloat = mirroredSizes
                                }
                            }
                        }
                        // get the colors accordingly based on the location of the bar, left, right, or center
                        val copyColors = when (getBarOrigin()) {
                            "Left" -> segments.map { it.color }
                            "Right" -> segments.map { it.color }.reversed()
                            //if at center then mirror the colors on both sides
                            else -> {
                                val colors = segments.map { it.color }
                                if (colors.size > 1) {
                                    val mirroredListColor = colors.reversed() as MutableList<Int>
                                    mirroredListColor.addAll(colors)
                                    mirroredListColor
                                } else {
                                    colors
                                }
                            }
                        }
                        // draw each segment as a solid rectangle next to the previous one
                        var left = 0f
                        for (i in 0 until copyColors.size) {
                            val segmentWidth = width * sizesFloat[i] / 100
                            paint.color = copyColors[i]
                            val right = segmentWidth + left
                            canvas?.drawRect(RectF(left, 0f, right, heightOfCanvas().toFloat()), paint)
                            left = right
                        }
                    }
                }

            }
            //
            ColorStyleOption.GradientSegment.colorStyle -> {
                val isChecked = getDynamicState()
                if (isChecked) {
                    val segments = segmentDataProvider()
                    // Generate monochromatic colors
                    val generatedColorsList = generateMonochromaticColors(color, segments.size)

                    val segmentList = segmentDataProvider()
                    val updatedData =
                        segmentList.mapIndexed { index, item ->
                            RangeBarArray(
                                item.start, item.end,
                                generatedColorsList[index]
                            )
                        }.toMutableList()

                    if (updatedData.isEmpty()) {
                        return
                    } else {
                        if (updatedData.size > 1) {
                            //extract the weights or the sizes
                            val sizesFloat = updatedData.map {
                                if (it.start != 0)
                                    (abs(it.end - it.start)).toFloat() + 1
                                else
                                    (abs(it.end - it.start)).toFloat()
                            }
                            // get the colors accordingly based on the location of the bar, left, right, or center
                            val copyColors = when (getBarOrigin()) {
                                "Left", "Right" -> updatedData.map { it.color }
                                //if at center then mirror both side and apply the gradient to have
                                // the same gradient on both sides
                                else -> {
                                    val colors = updatedData.map { it.color }
                                    val mirroredListColor = colors.reversed() as MutableList<Int>
                                    mirroredListColor.addAll(colors)
                                    mirroredListColor
                                }
                            }

                            var endX = width.toFloat()
                            val startX: Float
                            val copySize = when (getBarOrigin()) {
                                //if the left then just convert the sizes to percentage
                                "Left" -> {
                                    val listToReturn = mutableListOf<Float>()
                                    var tmp = 0f

                                    sizesFloat.forEach {
                                        // Stops are the running sum of the shares. For example,
                                        // sizes 30 and 70 give stops 0.3 and 1.0, one per colour.
                                        tmp += it / 100
                                        listToReturn.add(tmp)
                                    }
                                    startX = 0f
                                    listToReturn
                                }
                                //if the right then convert the sizes to percentage and run the gradient from right to left
                                "Right" -> {
                                    // Same stops as Left, but the gradient line runs from the
                                    // right edge to the left, so the first segment's colour sits
                                    // at the right.
                                    startX = width.toFloat()
                                    val copyListLengths = mutableListOf<Float>()
                                    var tmp = 0f
                                    sizesFloat.forEach {
                                        tmp += it / 100
                                        copyListLengths.add(tmp)
                                    }
                                    endX = 0f
                                    copyListLengths
                                }
                                //if the center then create a gradient based on the size from left to center to right
                                else -> {
                                    // Stops grow outward from the middle by size/200 on each side.
                                    // For example, sizes 30 and 70 give 0.0, 0.35, 0.65, 1.0 for
                                    // colours c2, c1, c1, c2.
                                    var total = 0.50f
                                    val addUp = sizesFloat.map { value ->
                                        total += (value / 200)
                                        // Locale.US keeps the decimal point as '.', so the
                                        // formatted value parses back with toFloat. The value is
                                        // rounded to three decimals.
                                        String.format(Locale.US, "%.3f", total).toFloat()
                                    }

                                    var sub = 0.50f
                                    val subMe = sizesFloat.map { value ->
                                        sub -= (value / 200)
                                        String.format(Locale.US, "%.3f", sub).toFloat()
                                    }.reversed().toMutableList()
                                    subMe.addAll(addUp)
                                    startX = 0f
                                    subMe
                                }
                            }
                            //create the gradient for the segment bar based on the parameters above
                            val gradient = LinearGradient(
                                startX,
                                0f,
                                endX,
                                0f,
                                copyColors.toIntArray(),
                                copySize.toFloatArray(),
                                Shader.TileMode.REPEAT
                            )
                            // A separate Paint keeps the shader off the shared paint, which the
                            // solid and segment styles reuse for plain colours.
                            val paint = Paint()
                            paint.shader = gradient
                            canvas?.drawPath(areaCorrection, paint)
                        } else {
                            // If updatedData contains only one element,use only one color
                            val gradient = LinearGradient(
                                0f, 0f, width.toFloat(), 0f,
                                listOf(
                                    updatedData[0].color,
                                    updatedData[0].color
                                ).toIntArray(),
                                floatArrayOf(0f, 1f),
                                Shader.TileMode.REPEAT
                            )
                            val paint = Paint()
                            paint.shader = gradient
                            canvas?.drawPath(areaCorrection, paint)
                        }
                    }


                } else {
                    // use predefined segment if dynamic not selected
                    val segments = segmentDataProvider()
                    if (segments.isEmpty()) {
                        return
                    } else {
                        if (segments.size > 1) {
                            //extract the weights or the sizes
                            val sizesFloat = segments.map {
                                if (it.start != 0)
                                    (abs(it.end - it.start)).toFloat() + 1
                                else
                                    (abs(it.end - it.start)).toFloat()
                            }
                            // get the colors accordingly based on the location of the bar, left, right, or center
                            val copyColors = when (getBarOrigin()) {
                                "Left", "Right" -> segments.map { it.color }
                                //if at center then mirror both side and apply the gradient to have the same gradient on both sides
                                else -> {
                                    val colors = segments.map { it.color }
                                    val mirroredListColor = colors.reversed() as MutableList<Int>
                                    mirroredListColor.addAll(colors)
                                    mirroredListColor
                                }
                            }
                            var endX = width.toFloat()
                            val startX: Float
                            val copySize = when (getBarOrigin()) {
                                //if the left then just convert the sizes to percentage
                                "Left" -> {
                                    val listToReturn = mutableListOf<Float>()
                                    var tmp = 0f
                                    sizesFloat.forEach {
                                        tmp += it / 100
                                        listToReturn.add(tmp)
                                    }
                                    startX = 0f
                                    listToReturn
                                }
                                //if the right then convert the sizes to percentage and run the gradient from right to left
                                "Right" -> {
                                    startX = width.toFloat()
                                    val copyListLengths = mutableListOf<Float>()
                                    var tmp = 0f
                                    sizesFloat.forEach {
                                        tmp += it / 100
                                        copyListLengths.add(tmp)
                                    }
                                    endX = 0f
                                    copyListLengths
                                }
                                //if the center then create a gradient based on the size from left to center to right
                                else -> {

                                    var total = 0.50f
                                    val addUp = sizesFloat.map { value ->
                                        total += (value / 200)
                                        String.format(Locale.US, "%.3f", total).toFloat()
                                    }

                                    var sub = 0.50f
                                    val subMe = sizesFloat.map { value ->
                                        sub -= (value / 200)
                                        String.format(Locale.US, "%.3f", sub).toFloat()
                                    }.reversed().toMutableList()

                                    subMe.addAll(addUp)
                                    startX = 0f
                                    subMe
                                }
                            }
                            //create the gradient for the segment bar based on the parameters above
                            val gradient = LinearGradient(
                                startX,
                                0f,
                                endX,
                                0f,
                                copyColors.toIntArray(),
                                copySize.toFloatArray(),
                                Shader.TileMode.REPEAT
                            )
                            val paint = Paint()
                            paint.shader = gradient
                            canvas?.drawPath(areaCorrection, paint)
                            } else {
                            // If segments contain only one element,use only one color
                            val gradient = LinearGradient(
                                0f, 0f, width.toFloat(), 0f,
                                listOf(
                                    segments[0].color,
                                    segments[0].color
                                ).toIntArray(),
                                floatArrayOf(0f, 1f),
                                Shader.TileMode.REPEAT
                            )
                            val paint = Paint()
                            paint.shader = gradient
                            canvas?.drawPath(areaCorrection, paint)
                        }
                    }
                }

            }
            //
            ColorStyleOption.Gradient.colorStyle -> {
                val isChecked = getDynamicState()
                if (isChecked) {
                    val grid = gridDataProvider()
                    // Generate monochromatic colors
                    val generatedColorsList = generateMonochromaticColors(color, grid?.size ?: 2)

                    // Update the colors of the grid items
                    val updatedData =
                        gridDataProvider()?.mapIndexed { index, item ->
                            SegmentGridData(
                                item.id, item.seqNumber,
                                generatedColorsList[index]
                            )
                        } ?: mutableListOf()

                    // With fewer than two grid items, the path is drawn with the shared paint's
                    // current colour rather than a gradient.
                    if (updatedData.size > 1) {

                        // get the colors accordingly based on the location of the bar, left, right, or center
                        val copyColors = when (getBarOrigin()) {
                            "Left" -> updatedData.map { it.gridColor }
                            "Right" -> updatedData.map { it.gridColor }.reversed()
                            else -> {
                                //if at center then mirror both side and apply the gradient to have the same gradient on both sides
                                val colors = updatedData.map { it.gridColor }
                                val copy = colors.reversed() as MutableList<Int>
                                copy.addAll(colors)
                                copy
                            }

                        }
                        val copySize = when (getBarOrigin()) {
                            //if the left then spread the colors evenly over the bar
                            "Left" -> {
                                var totalWidth = 0.0f
                                copyColors.map {
                                    // Colours are spread evenly. For example, three colours give
                                    // stops 0.333, 0.667, 1.0.
                                    totalWidth += 1.0f / copyColors.size
                                    totalWidth
                                }
                            }

                            "Right" -> {
                                //if the right then spread the colors evenly and mirror the stops
                                var totalWidth = 0.0f
                                // The stops are reversed and mirrored, so three colours give 0.0,
                                // 0.333, 0.667, running with the reversed colour order.
                                copyColors.map {
                                    totalWidth += 1.0f / copyColors.size
                                    totalWidth
                                }.reversed().map {
                                    1f - it
                                }

                            }
                            //if center then create a gradient based on the size from
                            // left to center to right
                            else -> {
                                var total = 0.5f
                                val addUp = updatedData.map {
                                    // Each side steps by 0.5/(n+1). For example, two items give
                                    // 0.167, 0.333, 0.667, 0.833 for four mirrored colours.
                                    total += 0.5f / (updatedData.size + 1)
                                    String.format(Locale.US, "%.3f", total).toFloat()
                                }

                                var sub = 0.5f
                                val subMe = updatedData.map {
                                    sub -= 0.5f / (updatedData.size + 1)
                                    String.format(Locale.US, "%.3f", sub).toFloat()
                                }.reversed().toMutableList()

                                subMe.addAll(addUp)
                                subMe

                            }

                        }


                        val gradient = LinearGradient(
                            0f,
                            0f,
                            width.toFloat(),
                            0f,
                            copyColors.toIntArray(),
                            copySize.toFloatArray(),
                            Shader.TileMode.REPEAT
                        )

                        val paint = Paint()
                        paint.shader = gradient
                        canvas?.drawPath(areaCorrection, paint)
                    } else {
                        canvas?.drawPath(areaCorrection, paint)
                    }

                } else {
                    // use predefined grid if dynamic not selected; as in the dynamic branch a
                    // gradient needs two grid items or more, with fewer nothing is drawn
                    gridDataProvider()?.takeIf { it.size > 1 }?.let { segments ->
                        // get the colors accordingly based on the location of the bar, left, right, or center
                        val copyColors = when (getBarOrigin()) {
                            "Left" -> segments.map { it.gridColor }
                            "Right" -> segments.map { it.gridColor }.reversed()
                            else -> {
                                //if at center then mirror both side and
                                // apply the gradient to have the same gradient on both sides
                                val colors = segments.map { it.gridColor }
                                val mirroredListColor = colors.reversed() as MutableList<Int>
                                mirroredListColor.addAll(colors)
                                mirroredListColor
                            }

                        }
                        val copySize = when (getBarOrigin()) {
                            //if the left then spread the colors evenly over the bar
                            "Left" -> {
                                var totalWidth = 0.0f
                                copyColors.map {
                                    totalWidth += 1.0f / copyColors.size
                                    totalWidth
                                }
                            }

                            "Right" -> {
                                //if the right then spread the colors evenly and mirror the stops
                                var totalWidth = 0.0f
                                copyColors.map {
                                    totalWidth += 1.0f / copyColors.size
                                    totalWidth
                                }.reversed().map {
                                    1f - it
                                }

                            }
                            //if center then create a gradient based on the size from
                            // left to center to right
                            else -> {
                                var total = 0.5f
                                val addUp = segments.map {
                                    total += 0.5f / (segments.size + 1)
                                    String.format(Locale.US, "%.3f", total).toFloat()
                                }

                                var sub = 0.5f
                                val subMe = segments.map {
                                    sub -= 0.5f / (segments.size + 1)
                                    String.format(Locale.US, "%.3f", sub).toFloat()
                                }.reversed().toMutableList()

                                subMe.addAll(addUp)
                                subMe

                            }

                        }


                        val gradient = LinearGradient(
                            0f,
                            0f,
                            width.toFloat(),
                            0f,
                            copyColors.toIntArray(),
                            copySize.toFloatArray(),
                            Shader.TileMode.REPEAT
                        )

                        val paint = Paint()
                        paint.shader = gradient
                        canvas?.drawPath(areaCorrection, paint)
                    }
                }

            }

            else -> {

                // Any other or null colour style fills the path with the solid colour.
                paint.color = color
                canvas?.drawPath(areaCorrection, paint)
            }

        }
    }

    /**
     * Merges two clip rectangles on a canvas.
     *
     * @param canvas The canvas to merge the clip rectangles on.
     * @param clip1 The first rectangle to merge.
     * @param clip2 The second rectangle to merge.
     */
    internal fun mergeCanvasClips(
        canvas: Canvas,
        clip1: Rect,
        clip2: Rect
    ) {
        val path = Path()
        path.addRect(
            clip1.left.toFloat(),
            clip1.top.toFloat(),
            clip1.right.toFloat(),
            clip1.bottom.toFloat(),
            Path.Direction.CW
        )
        path.addRect(
            clip2.left.toFloat(),
            clip2.top.toFloat(),
            clip2.right.toFloat(),
            clip2.bottom.toFloat(),
            Path.Direction.CW
        )
        // clipPath intersects the current clip with the union of both rectangles, so both separate
        // strips stay drawable.
        canvas.clipPath(path)
    }

}
