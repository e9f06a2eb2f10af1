/*
 * Copies the four shared handle states into a MergedBarView each time it is invoked, shifted by an
 * origin. From the start point only startX is used and from the end point only endY; near and far
 * keep both components, each reduced by originX and originY and packed with A0.c_2.a.
 * CalibrationContent passes maxValue as originX and minValue as originY.
 */
package ui.calibration;

import bar.MergedBarView;

import i0.W_2;

public final class OffsetUpdater implements kotlin.jvm.functions.Function1 {
    public final float originX;
    public final float originY;
    public final W_2 startPoint;
    public final W_2 endPoint;
    public final W_2 nearPoint;
    public final W_2 farPoint;

    public OffsetUpdater(float originX, float originY, W_2 startPoint, W_2 endPoint,
                  W_2 nearPoint, W_2 farPoint) {
        this.originX = originX;
        this.originY = originY;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.nearPoint = nearPoint;
        this.farPoint = farPoint;
    }

    // Pushes the handle positions, relative to the origin, into the bar view
    @Override
    public final Object invoke(Object obj) {
        MergedBarView view = (MergedBarView) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

        // e.g. startX 340 with originX 40 gives startOffsetX 300; endY 900 with originY 200 gives
        // endOffsetY 700, the same height CalibrationContent gives the bar.
        float startX = A0.c_2.f(((A0.c_2) startPoint.getValue()).a);
        float originX = this.originX;
        float endY = A0.c_2.g(((A0.c_2) endPoint.getValue()).a);
        float originY = this.originY;

        view.startOffsetX = startX - originX;
        view.endOffsetY   = endY   - originY;
        view.invalidate();

        long nearPacked = ((A0.c_2) nearPoint.getValue()).a;
        view.nearPointPos = A0.c_2.a(
                A0.c_2.f(((A0.c_2) nearPoint.getValue()).a) - originX,
                A0.c_2.g(((A0.c_2) nearPoint.getValue()).a) - originY
        );
        view.invalidate();

        long farPacked = ((A0.c_2) farPoint.getValue()).a;
        view.farPointPos = A0.c_2.a(
                A0.c_2.f(((A0.c_2) farPoint.getValue()).a) - originX,
                A0.c_2.g(((A0.c_2) farPoint.getValue()).a) - originY
        );
        view.invalidate();
        view.invalidate();
        return kotlin.Unit.INSTANCE;
    }
}
