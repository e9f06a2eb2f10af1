/*
 * Draws the charging overlay for a curved energy bar. The shape is a rectangle across the top of
 * the view plus two curved pieces hanging below its corners. When the charging flag is on, onDraw
 * builds that shape as a Path and clips a fresh offscreen bitmap to it. It restarts the inherited
 * animation only when the battery width, origin or animation type has changed, then lets the base
 * class paint the indicator before copying the bitmap onto the view.
 */
package apps.ijp.energy.bar.curved.edition.bars_canvas.curved_impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import app.ijp.segmentation_editor.extras.model.RangeBarArray

import apps.ijp.energy.bar.curved.edition.bars_canvas.ChargingBar
import apps.ijp.energy.bar.curved.edition.db.model.GridData

class ChargingBarCurved(
    context: Context,
    attributeSet: AttributeSet? = null,
    heightOfCanvas: () -> Int,
    colorStyleProvider: () -> Int,
    segmentDataProvider: () -> List<RangeBarArray>,
    gridDataProvider: () -> List<GridData>,
    getBatteryLevel: () -> Int,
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
    /**
     * Sets how far each corner curve runs along the bar: the curve ends at radius times this
     * value, and its second control point sits halfway there, so radius 40 at 1.25 ends at x = 50.
     */
    private var curvatureLengthMultiplier = 1.25f
    /**
     * Moves the outer edge of each corner piece, whose y is radius * (1 - percent / 100): radius
     * 40 at 25 gives y = 30, and 100 gives y = 0.
     */
    private var cornerCurvatureInPercentage = 0f
    private var cornerRadiusLeft = 0f
    private var cornerRadiusRight = 0f

    /**
     * The values are only stored and no redraw is requested here, so new radii show on the next
     * onDraw.
     */
    fun setCornersRadius(left: Float, right: Float) {
        cornerRadiusLeft = left
        cornerRadiusRight = right
    }

    fun setCornerCurvaturePercentage(percent: Int) {
        cornerCurvatureInPercentage = percent.toFloat()
    }

    fun setCurveLength(curveLength: Float) {
        this.curvatureLengthMultiplier = curveLength
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (getChargingModeFlag()) {
            // Bitmap.createBitmap throws on a zero height, so nothing is drawn until the height is
            // known.
            if (heightOfCanvas() == 0)
                return
            val bitmap =
                Bitmap.createBitmap(width, heightOfCanvas(), Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(bitmap)

            val path = Path()

            val rectanglesEndWidth = width * rectangleChargingIndicatorWidthPercentage
            // The left radius doubles as the corner radius of the filled indicator handed to the
            // base class.
            val filledChargingSquareCornerRadius = cornerRadiusLeft
            drawCurvedEnergyBar(path)
            bitmapCanvas.clipPath(path)

            // Gives the empty part of the bar in pixels: width 1000 at level 80 gives 200.
            val currentWidthBatteryTemp = getBatteryLevel()?.let { batteryLevel ->
                width.toFloat() * (100 - batteryLevel) / 100
            } ?: 0f

            val barOriginTemp = getBarOrigin()
            val animationTypeTemp = getAnimationType()

            // Restarting only on a change keeps a running animation from being reset every frame;
            // the current* fields hold the values used at the last restart.
            if (currentWidthBattery != currentWidthBatteryTemp || (currentBarOrigin != barOriginTemp) || (currentAnimationType != animationTypeTemp)) {
                setAnimation(currentWidthBatteryTemp, rectanglesEndWidth)
                currentWidthBattery = currentWidthBatteryTemp
                currentBarOrigin = barOriginTemp
                currentAnimationType = animationTypeTemp
            }

            // Everything is drawn on the clipped bitmap canvas, so the indicator stays inside the
            // curved shape.
            clipChargingAnimationIndicatorAndFillColorInIndicator(
                bitmapCanvas,
                currentWidthBatteryTemp,
                filledChargingSquareCornerRadius,
                rectanglesEndWidth,
                width.toFloat(),
                path
            )
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            canvas.save()
        }
    }

    // Bar rectangle followed by the curved pieces below the left and right corners
    private fun drawCurvedEnergyBar(path: Path) {
        // Three closed subpaths: the bar from y = 0 to barWidth, then one hanging piece per
        // corner.
        with(path) {
            moveTo(0f, 0f)
            lineTo(width.toFloat(), 0f)
            lineTo(width.toFloat(), barWidth)
            lineTo(0f, barWidth)
            close()

            moveTo(0F, barWidth)
            // The outer edge goes to x = -1, one pixel past the view's left border.
            lineTo(
                -1F,
                cornerRadiusLeft - (cornerCurvatureInPercentage * cornerRadiusLeft) / 100
            )
            // The first control point's y, (20 - barWidth) + barWidth, reduces to 20, and the
            // curve returns to the bar's bottom edge at x = radius * multiplier.
            cubicTo(
                15F, (20F - barWidth) + barWidth, cornerRadiusLeft * curvatureLengthMultiplier / 2,
                barWidth, cornerRadiusLeft * curvatureLengthMultiplier, barWidth
            )
            close()

            moveTo(width.toFloat(), barWidth)
            // Mirrors the left piece, measured from the right edge with its outer side one pixel
            // past it.
            lineTo(
                width + 1F,
                cornerRadiusRight - (cornerCurvatureInPercentage * cornerRadiusRight) / 100
            )
            cubicTo(
                width - 15F,
                (20F - barWidth) + barWidth,
                width - cornerRadiusRight * curvatureLengthMultiplier / 2,
                barWidth,
                width - cornerRadiusRight * curvatureLengthMultiplier,
                barWidth
            )

            close()
        }
    }
}
