package apps.ijp.energy.bar.curved.edition.bars_canvas.non_curved_impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity

import androidx.compose.ui.geometry.Offset

import app.ijp.segmentation_editor.extras.model.RangeBarArray

import apps.ijp.energy.bar.curved.edition.bars_canvas.EnergyBar
import apps.ijp.energy.bar.curved.edition.db.model.GridData

/**
 * An EnergyBar drawn as a strip on the bottom edge, or along the top edge with curved corners when
 * gravity is TOP.
 */
class EnergyBarNonCurved(
    context: Context,
    attributeSet: AttributeSet? = null,
    heightOfCanvas: () -> Int,
    private val gravity: () -> Int,
    colorStyleProvider: () -> Int,
    segmentDataProvider: () -> List<RangeBarArray>,
    gridDataProvider: () -> List<GridData>,
    getBatteryLevel: () -> Int?,
    getBarOrigin: () -> String,
    getChargingMode: () -> Boolean,
    getTransparentMode: () -> Boolean,
    solidColorProvider: () -> Int,
    getDynamicState: () -> Boolean,
) : EnergyBar(
    context,
    attributeSet,
    heightOfCanvas,
    colorStyleProvider,
    segmentDataProvider,
    gridDataProvider,
    getBatteryLevel,
    getBarOrigin,
    getChargingMode,
    getTransparentMode,
    solidColorProvider,
    getDynamicState
) {

    /// Variables needed for drawing the arcs in the canvas

    private var widthCorner = 0f
    private var heightCorner = 0f
    private var intermediaryPoint = 0f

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
        // The view width is read once so that the path and the bitmap share the same size.
        val canvasWidth = width

        // Ensure canvas is ready to draw
        if (heightOfCanvas() > 0 && canvasWidth > 0) {

            // Create a bitmap to draw on
            val bitmap = Bitmap.createBitmap(canvasWidth, heightOfCanvas(), Bitmap.Config.ARGB_8888)

            // Path to draw the bar with rounded corners and a cut-out area
            val path = Path()

            // Draw the curved bar with the updated height, this a new path appended
            if(gravity() == Gravity.TOP)
                // Any gravity other than TOP gives the plain bottom strip.
                drawEnergyCurvedBar(path, canvasWidth)
            else
                drawEnergyBar(path, canvasWidth)


            val bitmapCanvas = Canvas(bitmap)

            //region Draw a black path if transparent mode is disabled
            if (!getTransparentMode()) {
                // The black shape is drawn before clipping, so the whole bar stays black under the
                // fill and shows where the level leaves it uncovered.
                paint.color = Color.BLACK
                bitmapCanvas.drawPath(path, paint)
            }
            //endregion

            //region Clip the bar to the battery level
            bitmapCanvas.clipPath(path)
            // Canvas clips intersect, so clipping to the battery level can only narrow the area
            // inside the bar shape.
            clipEnergyBarToBatteryLevel(bitmapCanvas, canvasWidth)
            //endregion

            //region Fill colors in the energy bar
            fillColorsInEnergyBar(bitmapCanvas, path, canvasWidth)
            //endregion

            // Draw the canvas bitmap on the View
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            // Save the canvas state
            canvas.save()

            //region Set the alpha value based on charging mode
            this.alpha = if (getChargingMode()) 0.7f else 1f
            //endregion
        }
    }

    /**
     * Draws the energy bar on the canvas.
     *
     * @param path The path object used to draw the energy bar.
     */
    private fun drawEnergyBar(path: Path, screenWidth: Int) {

        with(path) {
            // The strip fills the bottom barWidth pixels across the given width.
            moveTo(0f, heightOfCanvas() - barWidth)  // Move to the top-left corner of the bar
            lineTo(screenWidth.toFloat(), heightOfCanvas() - barWidth)  // Draw line to the top-right corner of the bar
            lineTo(screenWidth.toFloat(), heightOfCanvas().toFloat())  // Draw line down to the full height of the canvas
            lineTo(0f, heightOfCanvas().toFloat())  // Draw line across the bottom of the canvas
            close()  // Close the path to complete the shape
        }
    }

    /**
     * Builds three closed subpaths: two corner pieces reaching down to heightCorner and a strip
     * from 0 to barWidth. With a zero corner width and height the corners collapse and only the
     * strip shows.
     */
    private fun drawEnergyCurvedBar(path: Path, screenWidth: Int) {

        // Indicate that the left corner starts where it ends
        // Start from the top-left corner
        path.moveTo(0f, barWidth)

        // Vertical line to the left start point of the Bezier curve
        path.lineTo(0f, heightCorner)


        // The curve ends at widthCorner on the strip's lower edge. The second control point is
        // offset by barWidth to match.
        path.cubicTo(
            firstCurveSupport.x,
            firstCurveSupport.y,
            secondCurveSupport.x,
            secondCurveSupport.y + barWidth,
            widthCorner,
            barWidth
        )
        path.close()

        // This is the same corner mirrored as screenWidth minus x, with the control points
        // swapped.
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
