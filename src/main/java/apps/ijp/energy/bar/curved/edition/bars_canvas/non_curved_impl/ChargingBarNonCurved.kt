package apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity

import androidx.compose.ui.geometry.Offset

import app.ijp.segmentation_editor.extras.model.RangeBarArray

import apps.ijp.energy.bar.curved.edition.bars_canvas.ChargingBar
import apps.ijp.energy.bar.curved.edition.db.model.GridData

/**
 * A ChargingBar drawn as a straight strip. With TOP gravity it runs along the top edge and has
 * curved corner pieces at both sides. With any other gravity it runs along the bottom edge.
 */
class ChargingBarNonCurved(
    context: Context,
    attributeSet: AttributeSet? = null,
    heightOfCanvas: () -> Int,
    private val gravity: () -> Int,
    colorStyleProvider: () -> Int,
    segmentDataProvider: () -> List<RangeBarArray>,
    gridDataProvider: () -> List<GridData>,
    getBatteryLevel: () -> Int?,
    getBarOrigin: () -> String,
    getChargingModeFlag: () -> Boolean,
    getAnimationType: () -> Int,
    solidColorProvider: () -> Int,
    getDynamicState: () -> Boolean,
) : ChargingBar(
    context,
    attributeSet,
    heightOfCanvas,
    colorStyleProvider,
    segmentDataProvider,
    gridDataProvider,
    getBatteryLevel,
    getBarOrigin,
    getChargingModeFlag,
    getAnimationType,
    solidColorProvider,
    getDynamicState
) {

    /// Variables needed for drawing the arcs in the canvas

    private var widthCorner = 0f
    private var heightCorner = 0f
    private var intermediaryPoint = 0f

    /**
     * These are the Bezier control points of the left corner. The right corner reuses them
     * mirrored as screen width minus x. The second support's y is shifted down by barWidth when
     * drawn, while the first support's y is used as is.
     */
    private var firstCurveSupport = Offset(0f, 0f)
    private var secondCurveSupport = Offset(0f, 0f)


    //region Functions for setting any change in the parameters of the bar

    fun updateWidthAndHeight(width: Float, height: Float) {
        widthCorner = width
        heightCorner = height
        invalidate() // This triggers the onDraw method to redraw the bar
    }

    fun updateCornerWidth(width: Float) {
        widthCorner = width
        invalidate() // This triggers the onDraw method to redraw the bar
    }

    fun updateCornerHeight(height: Float) {
        heightCorner = height
        invalidate() // This triggers the onDraw method to redraw the bar
    }

    fun updateIntermediaryPoint(intermediaryPoint: Float) {
        this.intermediaryPoint = intermediaryPoint
        invalidate() // This triggers the onDraw method to redraw the bar
    }

    fun updateFirstCurveSupport(firstCurveSupport: Offset) {
        this.firstCurveSupport = firstCurveSupport
        invalidate() // This triggers the onDraw method to redraw the bar
    }

    fun updateSecondCurveSupport(secondCurveSupport: Offset) {
        this.secondCurveSupport = secondCurveSupport
        invalidate() // This triggers the onDraw method to redraw the bar
    }

    //endregion

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn unless charging mode is on, but super.onDraw still runs first.
        if (!getChargingModeFlag()) return

        // Ensure canvas is ready to draw
        if (heightOfCanvas() > 0 && width > 0) {

            // Create a bitmap to draw on
            val bitmap = Bitmap.createBitmap(width, heightOfCanvas(), Bitmap.Config.ARGB_8888)
            val extraCanvas = Canvas(bitmap)

            // Path to draw the bar with rounded corners and a cut-out area
            val path = Path()

            // The indicator width is a fraction of the full view width, not of the filled part.
            val rectangleWidth = width * rectangleChargingIndicatorWidthPercentage // The width of the indicator
            val height = heightOfCanvas().toFloat() // The actual height


            // Draw the curved bar with the updated height
            if(gravity() == Gravity.TOP)
                drawEnergyCurvedBar(path, width)
            else
                drawNormalEnergyBar(path)

            // Clip the outer bar
            extraCanvas.clipPath(path)

            /// Draw the bar with the percentage
            val currentPercentage = getBatteryLevel()
            // This is the width of the uncharged part. For example, width 1080 at level 80 gives
            // 1080 * 20 / 100 = 216. Using a Float keeps the fraction. A null level gives 0.
            val percentageWidth = currentPercentage?.let { (width.toFloat() * (100 - it)) / 100 }
                ?: 0f

            val currentBarOrigin = getBarOrigin()
            val animationType = getAnimationType()

            // The animation restarts only when the width, the origin or the animation type
            // changes. The cached values are stored right after, so later redraws with the same
            // inputs do not restart it.
            if (currentWidthBattery != percentageWidth || this.currentBarOrigin != currentBarOrigin
                || currentAnimationType != animationType
            ) {
                setAnimation(percentageWidth, rectangleWidth)
                currentWidthBattery = percentageWidth
                this.currentBarOrigin = currentBarOrigin
                currentAnimationType = animationType
            }

            // This runs after clipPath, so the fill and indicator cannot spill outside the bar
            // shape.
            clipChargingAnimationIndicatorAndFillColorInIndicator(
                extraCanvas,
                percentageWidth,
                height,
                rectangleWidth,
                width.toFloat(),
                path
            )

            // Draw the canvas bitmap on the View

            canvas.drawBitmap(bitmap, 0f, 0f, paint)

            // Save the canvas state
            canvas.save()
        }
    }

    /**
     * Draws the normal energy bar on the canvas.
     *
     * @param path The path object used to draw the bar.
     */
    private fun drawNormalEnergyBar(path: Path) {
        with(path) {
            // The strip takes the last barWidth pixels of the canvas height.
            moveTo(0f, heightOfCanvas() - barWidth)  // Move to the top-left corner of the bar
            lineTo(width.toFloat(), heightOfCanvas() - barWidth)  // Draw line to the top-right corner of the bar
            lineTo(width.toFloat(), heightOfCanvas().toFloat())  // Draw line down to the full height of the canvas
            lineTo(0f, heightOfCanvas().toFloat())  // Draw line across the bottom of the canvas
            close()  // Close the path to complete the shape
        }
    }

    /**
     * Builds three closed subpaths: the left corner, the right corner and a full-width strip from
     * 0 to barWidth. The corners hang below the strip, from barWidth down to heightCorner.
     */
    private fun drawEnergyCurvedBar(path: Path, screenWidth: Int) {

        // Indicate that the left corner starts where it ends
        // Start from the top-left corner
        path.moveTo(0f, barWidth)

        // Vertical line to the left start point of the Bezier curve
        path.lineTo(0f, heightCorner)

        path.cubicTo(
            firstCurveSupport.x,
            firstCurveSupport.y,
            secondCurveSupport.x,
            secondCurveSupport.y + barWidth,
            widthCorner,
            barWidth
        )
        path.close()

        // The right corner mirrors the left one about the right edge, with the control points in
        // reverse order.
        path.moveTo(screenWidth.toFloat(), barWidth)
        path.lineTo(screenWidth.toFloat() - widthCorner, barWidth)

        // Draw a cubic Bezier curve down to the right edge
        path.cubicTo(
            screenWidth.toFloat() - secondCurveSupport.x,
            secondCurveSupport.y + barWidth,
            screenWidth.toFloat() - firstCurveSupport.x,
            firstCurveSupport.y,
            screenWidth.toFloat(),
            heightCorner
        )
        path.close()

        path.moveTo(0f, 0f)  // Move to the top-left corner of the canvas
        path.lineTo(screenWidth.toFloat(), 0f)  // Draw line to the top-right corner
        path.lineTo(screenWidth.toFloat(), barWidth)  // Draw line down to the bar width
        path.lineTo(0f, barWidth)  // Draw line back across to the left edge
        path.close()
    }




}
