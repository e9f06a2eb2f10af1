/*
 * Serves two roles picked by index: 0 builds a new MergedBarView from a Context, and any other
 * value configures an existing MergedGradientBarView. percent and data change meaning with the
 * role: for 0 they are the reference value and the W_2 state handed to DeltaCalculator, otherwise
 * a percentage and a List of WeightedSegment.
 */
package ui.calibration;

import android.content.Context;

import app.ijp.segmentation_editor.custom_view.MergedGradientBarView;

import bar.MergedBarView;

import app.settings.tasks.DefaultValueProvider;

import i0.W_2;

import java.util.List;

import model.WeightedSegment;

import widget.BarView;

public final class GradientBarConfigurator implements kotlin.jvm.functions.Function1 {
    public final int index;
    public final float percent;
    public final Object data;

    public GradientBarConfigurator(float percent, Object data, int index) {
        this.index = index;
        this.percent = percent;
        this.data = data;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (index) {
            case 0: {
                Context context = (Context) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "contx");

                BarView barView = new MergedBarView(context, new DeltaCalculator(percent, (W_2) data),
                        new DefaultValueProvider(11), new DefaultValueProvider(3), new DefaultValueProvider(4),
                        new DefaultValueProvider(5), new DefaultValueProvider(6), new DefaultValueProvider(7),
                        new DefaultValueProvider(10), new DefaultValueProvider(8), new DefaultValueProvider(9),
                        new DefaultValueProvider(10));
                // barWidth is assigned after construction, so 5.0f replaces whatever the
                // constructor left there.
                barView.barWidth = 5.0f;
                return barView;
            }
            default: {
                MergedGradientBarView view = (MergedGradientBarView) obj;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
                // percent is scaled to a fraction, e.g. 40 becomes 0.4; nothing clamps it, so 150
                // gives 1.5.
                view.fraction = percent / 100.0f;
                view.invalidate();

                Integer[] colors = new Integer[2];
                List segments = (List) data;
                // Both stops, at positions 0 and 1, take the first segment's color; an empty list
                // makes get(0) throw before the view is changed further.
                colors[0] = ((WeightedSegment) segments.get(0)).color;
                colors[1] = ((WeightedSegment) segments.get(0)).color;
                int[] colorArray = kotlin.collections.CollectionsKt.toIntArray(kotlin.collections.CollectionsKt.listOf(colors));

                float[] positionArray = kotlin.collections.CollectionsKt.toFloatArray(kotlin.collections.CollectionsKt.listOf(new Float[]{0.0f, 1.0f}));

                view.colors = colorArray;
                view.positions = positionArray;
                view.invalidate();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
