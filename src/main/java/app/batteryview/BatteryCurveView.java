/*
 * Draws a segmented battery bar clipped to a top band with curved pieces below each end, using the
 * same corner geometry as the bar view but drawing whether or not the device is charging. onDraw
 * builds the clip path and may fill it black on an offscreen bitmap. It then clips to the path and
 * to the battery level, lets the base view paint by mode, copies the bitmap onto the view canvas
 * and finally sets the view's opacity from the charging flag.
 */
package app.batteryview;

import app.chart.SegmentedBarView;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

public final class BatteryCurveView extends SegmentedBarView {
    public float cornerCurvaturePercentage;
    public float curveLength;
    public float leftCornerRadius;
    public float rightCornerRadius;
    public final void setCornerCurvaturePercentage(int percentage) {
        this.cornerCurvaturePercentage = percentage;
    }

    public final void setCurveLength(float length) {
        this.curveLength = length;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int fullWidth = getWidth();
        int heightOfCanvas = ((Number) getHeightOfCanvas().invoke()).intValue();
        // Returns before creating a bitmap, which cannot have zero height.
        if (heightOfCanvas == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(fullWidth, ((Number) getHeightOfCanvas().invoke()).intValue(), Bitmap.Config.ARGB_8888);
        // Clip region: the top band plus the curved left and right corner pieces
        Path path = new Path();
        float barLength = fullWidth;
        path.moveTo(0.0f, 0.0f);
        path.lineTo(barLength, 0.0f);
        path.lineTo(barLength, getBarWidth());
        path.lineTo(0.0f, getBarWidth());
        path.close();
        path.moveTo(0.0f, getBarWidth());
        path.lineTo(-1.0f, this.leftCornerRadius - ((this.cornerCurvaturePercentage * this.leftCornerRadius) / 100));
        // The control y works out to 20, and the curve meets the band's bottom edge at
        // leftCornerRadius times curveLength, so radius 40 with curveLength 1.5 ends at x 60.
        path.cubicTo(15.0f, (20 - getBarWidth()) + getBarWidth(), (this.leftCornerRadius * this.curveLength) / 2.0f, getBarWidth(), this.leftCornerRadius * this.curveLength, getBarWidth());
        path.close();
        path.moveTo(barLength, getBarWidth());
        // Mirrors the left corner about the view width, with rightCornerRadius setting both the height
        // and the curve extent.
        path.lineTo(barLength + 1.0f, this.rightCornerRadius - ((this.cornerCurvaturePercentage * this.rightCornerRadius) / 100));
        path.cubicTo(barLength - 15.0f, (20 - getBarWidth()) + getBarWidth(), barLength - ((this.rightCornerRadius * this.curveLength) / 2.0f), getBarWidth(), barLength - (this.rightCornerRadius * this.curveLength), getBarWidth());
        path.close();
        Canvas bitmapCanvas = new Canvas(bitmap);
        // Outside transparent mode the whole shape gets a black backdrop before any clipping; in
        // transparent mode no backdrop is drawn.
        if (!((Boolean) getGetTransparentMode().invoke()).booleanValue()) {
            getPaint().setColor(Color.BLACK);
            bitmapCanvas.drawPath(path, getPaint());
        }
        // Clipping before the two calls below keeps whatever they draw inside the band and corner
        // shape.
        bitmapCanvas.clipPath(path);
        clipToBatteryLevel(bitmapCanvas, fullWidth);
        drawPathByMode(bitmapCanvas, path, fullWidth);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, System.out);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, getPaint());
        canvas.save();
        // Opacity applies to the whole view after drawing, 0.7 while charging and 1.0 otherwise,
        // and it stays set until the next draw.
        if (((Boolean) getGetChargingMode().invoke()).booleanValue()) {
            setAlpha(0.7f);
        } else {
            setAlpha(1.0f);
        }
    }

    public BatteryCurveView(Context context, AttributeSet attrs, Function0 heightOfCanvas, Function0 colorStyleProvider, Function0 segmentDataProvider, Function0 gridDataProvider, Function0 batteryLevelProvider, Function0 barOriginProvider, Function0 chargingModeProvider, Function0 transparentModeProvider, Function0 solidColorProvider, Function0 dynamicStateProvider) {
        super(context, attrs, heightOfCanvas, colorStyleProvider, segmentDataProvider, gridDataProvider, batteryLevelProvider, barOriginProvider, chargingModeProvider, transparentModeProvider, solidColorProvider, dynamicStateProvider);
    }
}
