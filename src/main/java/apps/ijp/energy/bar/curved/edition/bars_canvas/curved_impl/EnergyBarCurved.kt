/*
 * Draws the curved energy bar itself, using the same rectangle-plus-corner-pieces shape as the
 * charging overlay, built from radii, curvature percentage and curve length set through setters.
 * Each onDraw renders into a new bitmap the size of the view. It may fill the shape black, then
 * clips to the shape and lets the base class clip to the battery level and fill the segment
 * colors. The bitmap is then copied to the view, and the view's alpha is set from the charging
 * mode.
 */
package apps.ijp.energy.bar.curved.edition.bars_canvas.curved_impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet

import app.ijp.segmentation_editor.extras.model.RangeBarArray

import apps.ijp.energy.bar.curved.edition.bars_canvas.EnergyBar
import apps.ijp.energy.bar.curved.edition.db.model.GridData

class EnergyBarCurved(
    context: Context,
    attributeSet: AttributeSet? = null,
    heightOfCanvas: () -> Int,
    colorStyleProvider: () -> Int,
    segmentDataProvider: () -> List<RangeBarArray>,
    gridDataProvider: () -> List<GridData>,
    getBatteryLevel: () -> Int,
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
    /**
     * Sets where each corner curve ends along the bar: radius 40 at 1.25 ends 50 pixels in from
     * the edge.
     */
    private var curvatureLengthMultiplier = 1.25f

    private var cornerCurvatureInPercentage = 0f
    private var leftCornerRadius = 0f
    private var rightCornerRadius = 0f


    /**
     * The values are only stored, with no redraw requested, so they apply from the next onDraw.
     */
    fun setCornersRadius(left: Float, right: Float) {
        this.leftCornerRadius = left
        this.rightCornerRadius = right
    }

    fun setCornerCurvaturePercentage(percent: Int) {
        cornerCurvatureInPercentage = percent.toFloat()
    }

    fun setCurveLength(curveLength: Float) {
        this.curvatureLengthMultiplier = curveLength
    }

    override fun onDraw(canvas: Canvas) {
        // A single local width is shared by the path builder and both base-class helpers for this
        // frame.
        val width = width
        // Bitmap.createBitmap rejects a zero height, so drawing waits until the canvas height is
        // known.
        if (heightOfCanvas() == 0)
            return
        val bitmap =
            Bitmap.createBitmap(width, heightOfCanvas(), Bitmap.Config.ARGB_8888)
        val path = Path()
        drawEnergyCurvedBar(path = path, width = width)
        val pathCanvas = Canvas(bitmap)

        // The black fill is drawn before the clip and before the colors, so it sits under them as
        // a background.
        if (!getTransparentMode()) {
            paint.color = Color.BLACK
            pathCanvas.drawPath(path, paint)
        }

        pathCanvas.clipPath(path)

        // Both helpers draw on pathCanvas, which is already clipped to the curved shape.
        clipEnergyBarToBatteryLevel(canvas = pathCanvas, width = width)
        fillColorsInEnergyBar(pathCanvas, path, width)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.save()
        // Alpha is reset on every draw: 0.7 while charging mode is on, 1 otherwise.
        if (getChargingMode()) {
            alpha = 0.7f
        } else {
            alpha = 1f
        }
    }

    // Bar rectangle followed by the curved pieces below the left and right corners
    private fun drawEnergyCurvedBar(path: Path, width: Int) {

        with(path) {
            moveTo(0f, 0f)
            lineTo(width.toFloat(), 0f)
            lineTo(width.toFloat(), barWidth)
            lineTo(0f, barWidth)
            close()

            moveTo(0F, barWidth)
            // The outer edge ends at y = leftCornerRadius * (1 - percent / 100), so radius 40 at
            // 25 percent gives 30.
            lineTo(
                -1F,
                leftCornerRadius - (cornerCurvatureInPercentage * leftCornerRadius) / 100
            )
            // The first control y reduces to 20, and the curve ends on the bar's bottom edge at
            // leftCornerRadius * curvatureLengthMultiplier.
            cubicTo(
                15F,
                (20F - barWidth) + barWidth,
                leftCornerRadius * curvatureLengthMultiplier / 2,
                barWidth,
                leftCornerRadius * curvatureLengthMultiplier,
                barWidth
            )
            close()

            moveTo(width.toFloat(), barWidth)
            // Mirrors the left piece, with its outer edge at x = width + 1, one pixel past the
            // view.
            lineTo(
                width + 1F,
                rightCornerRadius - (cornerCurvatureInPercentage * rightCornerRadius) / 100
            )
            cubicTo(
                width - 15F,
                (20F - barWidth) + barWidth,
                width - rightCornerRadius * curvatureLengthMultiplier / 2,
                barWidth,
                width - rightCornerRadius * curvatureLengthMultiplier,
                barWidth
            )
            close()
        }
    }
}
