/*
 * Draws the battery level as a bar clipped to a band along the top edge, with curved pieces
 * hanging below each end, but only while the charging-mode provider reports true. onDraw first
 * lets the base view draw, then builds the clip path and the level width on an offscreen bitmap.
 * It restarts the base view's animation when the level, origin or animation type changed, hands
 * the clipped bitmap canvas to drawBar and copies the bitmap onto the view canvas. The corner
 * fields are public and read on every draw, so changes show on the next frame.
 */
package app.batteryview;

import app.chart.BatteryIndicatorView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

public final class BatteryBarView extends BatteryIndicatorView {
    public float cornerCurvaturePercentage;
    /**
     * Multiplies each corner radius to give how far the curve reaches along the band; with radius
     * 40 and curveLength 1.5 it ends at x 60 and its second control point sits at x 30.
     */
    public float curveLength;
    /**
     * Also passed to drawBar as the indicator height.
     */
    public float leftCornerRadius;
    public float rightCornerRadius;
    /**
     * Stored as a float and divided by 100 when the corner start height is computed, so 0 starts
     * the corner at the full radius and 100 starts it at y 0.
     */
    public final void setCornerCurvaturePercentage(int percentage) {
        cornerCurvaturePercentage = (float) percentage;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (((Boolean) getGetChargingModeFlag().invoke()).booleanValue()) {
            int heightOfCanvas = ((Number) getHeightOfCanvas().invoke()).intValue();
            // A zero height stops the draw here, because a bitmap needs a positive height.
            if (heightOfCanvas == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), ((Number) getHeightOfCanvas().invoke()).intValue(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            Path boundaryRect = new Path();
            float barLength = getWidth();
            // The percentage acts as a fraction of the full width; with width 1000 and a value of
            // 0.05 the indicator is 50 wide.
            float indicatorWidth = getRectangleChargingIndicatorWidthPercentage() * barLength;
            float indicatorHeight = this.leftCornerRadius;
            // Clip region: the top band plus the curved left and right corner pieces
            boundaryRect.moveTo(0.0f, 0.0f);
            boundaryRect.lineTo(getWidth(), 0.0f);
            boundaryRect.lineTo(getWidth(), getBarWidth());
            boundaryRect.lineTo(0.0f, getBarWidth());
            boundaryRect.close();
            boundaryRect.moveTo(0.0f, getBarWidth());
            // The corner starts one pixel past the left edge. With leftCornerRadius 40 and 25 percent
            // curvature it sits at y 30.
            boundaryRect.lineTo(-1.0f, this.leftCornerRadius - ((this.cornerCurvaturePercentage * this.leftCornerRadius) / 100));
            // The control y reduces to 20. The curve ends on the band's bottom edge at leftCornerRadius
            // times curveLength.
            boundaryRect.cubicTo(15.0f, (20 - getBarWidth()) + getBarWidth(), (this.leftCornerRadius * this.curveLength) / 2.0f, getBarWidth(), this.leftCornerRadius * this.curveLength, getBarWidth());
            boundaryRect.close();
            boundaryRect.moveTo(getWidth(), getBarWidth());
            boundaryRect.lineTo(getWidth() + 1.0f, this.rightCornerRadius - ((this.cornerCurvaturePercentage * this.rightCornerRadius) / 100));
            boundaryRect.cubicTo(getWidth() - 15.0f, (20 - getBarWidth()) + getBarWidth(), getWidth() - ((this.rightCornerRadius * this.curveLength) / 2.0f), getBarWidth(), getWidth() - (this.rightCornerRadius * this.curveLength), getBarWidth());
            boundaryRect.close();
            bitmapCanvas.clipPath(boundaryRect);
            Integer num = (Integer) getGetBatteryLevel().invoke();
            // Width of the part of the bar not covered by the battery level
            float currentWidth = num != null ? (float) getWidth() * (100 - num.intValue()) / 100.0f : 0.0f;
            String barOrigin = (String) getGetBarOrigin().invoke();
            int animationType = ((Number) getGetAnimationType().invoke()).intValue();
            // Restarts the animation only when an input differs from the stored copy, then stores
            // the new values so later frames with the same inputs leave the running animation
            // alone; areEqual also treats two null origins as equal.
            if (getCurrentWidthBattery() != currentWidth || !Intrinsics.areEqual(getCurrentBarOrigin(), barOrigin) || getCurrentAnimationType() != animationType) {
                startAnimation(currentWidth, indicatorWidth);
                setCurrentWidthBattery(currentWidth);
                setCurrentBarOrigin(barOrigin);
                setCurrentAnimationType(animationType);
            }
            drawBar(bitmapCanvas, currentWidth, indicatorHeight, indicatorWidth, barLength, boundaryRect);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, System.out);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, getPaint());
            canvas.save();
        }
    }

    public BatteryBarView(Context context, AttributeSet attrs, Function0 heightOfCanvas, Function0 colorStyleProvider, Function0 segmentDataProvider, Function0 gridDataProvider, Function0 batteryLevelProvider, Function0 barOriginProvider, Function0 chargingModeFlagProvider, Function0 animationTypeProvider, Function0 solidColorProvider, Function0 dynamicStateProvider) {
        super(context, attrs, heightOfCanvas, colorStyleProvider, segmentDataProvider, gridDataProvider, batteryLevelProvider, barOriginProvider, chargingModeFlagProvider, animationTypeProvider, solidColorProvider, dynamicStateProvider);
    }
}
