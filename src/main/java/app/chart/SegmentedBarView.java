/*
 * Draws a horizontal battery-style bar onto a Canvas in one of several colour styles, reading its
 * data through Function0 providers on every call, so changed values show on the next draw without
 * any setter. clipToBatteryLevel draws nothing; it only narrows the canvas clip to the share of
 * the width given by the battery level, anchored at the left, the right or the centre according to
 * the origin string. drawPathByMode then does one of three things. It fills the given Path with a
 * single colour, fills it with a LinearGradient built from segment or grid data, or paints one
 * rectangle per segment straight onto the canvas. Segment lengths are percent values scaled to
 * viewWidth, and in dynamic mode each segment's own colour is replaced by a shade derived from the
 * solid colour.
 */
package app.chart;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import grid.GridCell;
import lists.ListMerger;
import model.SegmentItem;
import model.WeightedSegment;
import values.RepeatedValues;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds the shared paint and the providers that the drawing methods read each time they run. The
 * shown methods are final, so subclasses can add behaviour but cannot override any of them.
 */
public abstract class SegmentedBarView extends View {
    /**
     * Starts at 20 and can be changed through setBarWidth; neither drawing method here reads it.
     */
    public float barWidth;
    /**
     * Yields a nullable Integer that drawPathByMode switches on: 0, 1, 2, 3, or anything else
     * including null for a solid fill.
     */
    public final Function0 colorStyleProvider;
    /**
     * Yields the origin string. "Left" and "Right" are matched exactly, with case counting, and
     * any other value including null is treated as centred.
     */
    public final Function0 barOriginProvider;
    /**
     * Yields a nullable Integer level in percent. A null level turns off clipping and turns off
     * the style-0 colour lookup.
     */
    public final Function0 batteryLevelProvider;
    public final Function0 chargingModeProvider;
    /**
     * Unboxed straight to boolean, so this provider must not return null. When true, segment and
     * grid colours are replaced by shades derived from the solid colour.
     */
    public final Function0 dynamicStateProvider;
    /**
     * The only provider that stays replaceable after construction. Its value is read as the bottom
     * edge of every clip rectangle and drawn rectangle.
     */
    public Function0 heightOfCanvas;
    /**
     * Shared across calls; its colour is overwritten by each solid fill and each rectangle, so it
     * always keeps the last colour set.
     */
    public final Paint paint;
    /**
     * Yields a nullable list of GridCell used only by style 3; a null list draws nothing in the
     * non-dynamic case.
     */
    public final Function0 gridDataProvider;
    /**
     * Yields a list of WeightedSegment used by styles 0, 1 and 2. The non-dynamic branches call
     * isEmpty on it directly, so they expect a non-null list.
     */
    public final Function0 segmentDataProvider;
    /**
     * Read and unboxed at the start of every drawPathByMode call, so it must return a non-null
     * number even when the style does not use it.
     */
    public final Function0 solidColorProvider;
    public final Function0 transparentModeProvider;

    /**
     * Stores every provider as given; only the context is null-checked here.
     */
    public SegmentedBarView(Context context, AttributeSet attributeSet, Function0 heightOfCanvas, Function0 colorStyleProvider,
            Function0 segmentDataProvider, Function0 gridDataProvider, Function0 batteryLevelProvider, Function0 barOriginProvider,
            Function0 chargingModeProvider, Function0 transparentModeProvider, Function0 solidColorProvider,
            Function0 dynamicStateProvider) {
        super(context, attributeSet);
        // Throws when context is null, before any field is set.
        Intrinsics.checkNotNullParameter(context, "context");
        this.heightOfCanvas = heightOfCanvas;
        this.colorStyleProvider = colorStyleProvider;
        this.segmentDataProvider = segmentDataProvider;
        this.gridDataProvider = gridDataProvider;
        this.batteryLevelProvider = batteryLevelProvider;
        this.barOriginProvider = barOriginProvider;
        this.chargingModeProvider = chargingModeProvider;
        this.transparentModeProvider = transparentModeProvider;
        this.solidColorProvider = solidColorProvider;
        this.dynamicStateProvider = dynamicStateProvider;
        // Configures a fill paint with round caps and joins; these settings are never changed
        // later, only its colour.
        this.paint = new Paint(1);
        this.barWidth = 20.0f;
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Clips the canvas so that only the part matching the battery level stays drawable. */
    public final void clipToBatteryLevel(Canvas canvas, int viewWidth) {
        // A null level leaves the canvas clip unchanged.
        Number level = (Integer) this.batteryLevelProvider.invoke();
        if (level != null) {
            int levelValue = level.intValue();
            float width = viewWidth;
            // Width hidden by the missing charge. With viewWidth 400 and level 75, hidden = 25 *
            // 400 / 100 = 100.
            float hidden = (100 - levelValue) * width / 100;
            String origin = (String) this.barOriginProvider.invoke();
            // Keeps x from 0 to width - hidden, 0 to 300 in the example, so the bar grows from the
            // left edge.
            if (Intrinsics.areEqual(origin, "Left")) {
                canvas.clipRect(new RectF(0.0F, 0.0F, width - hidden,
                        ((Number) this.heightOfCanvas.invoke()).intValue()));
            } else if (Intrinsics.areEqual(origin, "Right")) {
                // Removes x from 0 to hidden, leaving 100 to 400 in the example, so the bar grows
                // from the right edge.
                canvas.clipOutRect(new RectF(0.0F, 0.0F, hidden, ((Number) this.heightOfCanvas.invoke()).intValue()));
            } else {
                // Any other origin splits the hidden part across both ends. In the example half is
                // 50, so x from 50 to 350 stays visible.
                float half = hidden / 2;
                canvas.clipRect(new RectF(half, 0.0F, width - half,
                        ((Number) this.heightOfCanvas.invoke()).intValue()));
            }
        }
    }

    public final float getBarWidth() {
        return this.barWidth;
    }

    public final Function0 getColorStyleProvider() {
        return this.colorStyleProvider;
    }

    public final Function0 getGetBarOrigin() {
        return this.barOriginProvider;
    }

    public final Function0 getGetBatteryLevel() {
        return this.batteryLevelProvider;
    }

    public final Function0 getGetChargingMode() {
        return this.chargingModeProvider;
    }

    public final Function0 getGetDynamicState() {
        return this.dynamicStateProvider;
    }

    public final Function0 getGetTransparentMode() {
        return this.transparentModeProvider;
    }

    public final Function0 getGridDataProvider() {
        return this.gridDataProvider;
    }

    public final Function0 getHeightOfCanvas() {
        return this.heightOfCanvas;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final Function0 getSegmentDataProvider() {
        return this.segmentDataProvider;
    }

    public final Function0 getSolidColorProvider() {
        return this.solidColorProvider;
    }

    public final void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public final void setHeightOfCanvas(Function0 heightOfCanvas) {
        Intrinsics.checkNotNullParameter(heightOfCanvas, "<set-?>");
        this.heightOfCanvas = heightOfCanvas;
    }

    // Segment length in percent; a segment not starting at 0 includes its first step.
    // Style 0: one colour taken from the segment that holds the battery level.
    // Style 1: hard colour blocks per segment.
    // Style 2: gradient weighted by segment lengths.
    // Style 3: evenly spaced gradient from the grid data.
    // Any other style: solid colour.
    public final void drawPathByMode(Canvas canvas, Path path, int viewWidth) {
        // Unboxed before the style is known, so every style needs a non-null solid colour.
        int solidColor = ((Number) this.solidColorProvider.invoke()).intValue();
        Integer colorStyle = (Integer) this.colorStyleProvider.invoke();
        Paint paint = this.paint;
        // Style 0 is the outermost else-branch, style 1 the next one. Styles 2 and 3 and the solid
        // fallback sit inside, and each branch returns or ends the method after its single drawing
        // step.
        if (colorStyle == null || colorStyle.intValue() != 0) {
            if (colorStyle == null || colorStyle.intValue() != 1) {
                // Shade count used by dynamic style 3 when the grid list is null.
                int defaultGridSize = 2;
                if (colorStyle != null && colorStyle.intValue() == 2) {
                    if ((Boolean) this.dynamicStateProvider.invoke()) {
                        // The shades list is read by position, one entry per segment, so it is
                        // built with the segment count.
                        List shades = RepeatedValues.of(solidColor, ((List) this.segmentDataProvider.invoke()).size());
                        List segments = (List) this.segmentDataProvider.invoke();
                        List recolored;
                        // Copies each segment's start and end but takes its colour from shades,
                        // leaving the provider's list itself unchanged.
                        if (segments != null) {
                            ArrayList shaded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                            int index = 0;
                            for (Object o : segments) {
                                WeightedSegment segment = (WeightedSegment) o;
                                shaded.add(new WeightedSegment(segment.startPosition, segment.endPosition,
                                        ((Number) shades.get(index)).intValue()));
                                index++;
                            }
                            recolored = CollectionsKt.toMutableList(shaded);
                        } else {
                            recolored = new ArrayList<>();
                        }
                        // An empty list draws nothing, and the method returns right after.
                        if (!recolored.isEmpty()) {
                            if (recolored.size() > 1) {
                                // Length in percent per segment, adding one when the start is not
                                // 0. Segments (0,20), (21,50), (51,100) give 20, 30, 50, summing
                                // to 100.
                                ArrayList lengths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recolored, 10));
                                for (Object o : recolored) {
                                    WeightedSegment segment = (WeightedSegment) o;
                                    int start = segment.startPosition;
                                    lengths.add(Float.valueOf(start != 0 ? Math.abs(segment.endPosition - start) + 1.0F
                                            : Math.abs(segment.endPosition - start)));
                                }
                                String origin = (String) this.barOriginProvider.invoke();
                                ArrayList colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recolored, 10));
                                for (Object o : recolored) {
                                    colorList.add(Integer.valueOf(((WeightedSegment) o).color));
                                }
                                List colors;
                                // For a centred bar the colour list is combined with itself
                                // through ListMerger.merge, to match the positions combined from
                                // lower and upper below.
                                if (!Intrinsics.areEqual(origin, "Left") && !Intrinsics.areEqual(origin, "Right")) {
                                    colors = ListMerger.merge(colorList, colorList);
                                } else {
                                    colors = colorList;
                                }
                                // The gradient spans the full width viewWidth. With "Right" the ends are
                                // swapped below, so the first segment starts at the right edge.
                                float endX = viewWidth;
                                float startX;
                                String origin2 = (String) this.barOriginProvider.invoke();
                                List positions;
                                // Stops are running sums of length / 100. Lengths 20, 30, 50 give
                                // stops 0.2, 0.5, 1.0, so the first colour holds solid up to 20
                                // percent before blending.
                                if (Intrinsics.areEqual(origin2, "Left")) {
                                    ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                    float sum = 0.0F;
                                    for (Object o : lengths) {
                                        sum += ((Number) o).floatValue() / 100.0F;
                                        stops.add(Float.valueOf(sum));
                                    }
                                    positions = stops;
                                    startX = 0.0F;
                                } else if (Intrinsics.areEqual(origin2, "Right")) {
                                    ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                    float sum = 0.0F;
                                    for (Object o : lengths) {
                                        sum += ((Number) o).floatValue() / 100.0F;
                                        stops.add(Float.valueOf(sum));
                                    }
                                    positions = stops;
                                    startX = endX;
                                    endX = 0.0F;
                                } else {
                                    // Stops spread out from 0.5 in both directions by length /
                                    // 200. Lengths 20, 30, 50 give upper 0.6, 0.75, 1.0 and lower
                                    // 0.4, 0.25, 0.0.
                                    ArrayList upper = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                    float up = 0.5F;
                                    for (Object o : lengths) {
                                        up += ((Number) o).floatValue() / 200.0F;
                                        // Rounds to three decimals. Locale.US keeps '.' as the
                                        // decimal separator, so Float.parseFloat can read the
                                        // formatted text back in any device locale.
                                        upper.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", up))));
                                    }
                                    ArrayList lower = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                    float down = 0.5F;
                                    for (Object o : lengths) {
                                        down -= ((Number) o).floatValue() / 200.0F;
                                        lower.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", down))));
                                    }
                                    // LinearGradient throws when the positions array and colours
                                    // array differ in length, so this merge must yield as many
                                    // entries as the colour merge above.
                                    positions = ListMerger.merge(lower, upper);
                                    startX = 0.0F;
                                }
                                // The gradient runs horizontally only; y is fixed at 0, so colour
                                // changes across x and stays constant down the bar.
                                LinearGradient gradient = new LinearGradient(startX, 0.0F, endX, 0.0F, CollectionsKt.toIntArray(colors),
                                        CollectionsKt.toFloatArray(positions), Shader.TileMode.REPEAT);
                                // A fresh Paint keeps the shader off the shared paint, which is
                                // later used for plain colours.
                                Paint gradientPaint = new Paint();
                                gradientPaint.setShader(gradient);
                                canvas.drawPath(path, gradientPaint);
                                return;
                            }
                            // A LinearGradient needs at least two colours, so the single colour is
                            // given twice at 0 and 1, which fills the path with that one colour.
                            int onlyColor = ((WeightedSegment) recolored.get(0)).color;
                            LinearGradient gradient = new LinearGradient(0.0F, 0.0F, viewWidth, 0.0F,
                                    CollectionsKt.toIntArray(CollectionsKt.listOf(new Integer[]{Integer.valueOf(onlyColor), Integer.valueOf(onlyColor)})),
                                    new float[]{0.0F, 1.0F}, Shader.TileMode.REPEAT);
                            Paint gradientPaint = new Paint();
                            gradientPaint.setShader(gradient);
                            canvas.drawPath(path, gradientPaint);
                        }
                        return;
                    }
                    // Non-dynamic style 2: the same gradient building as above, but using each
                    // segment's own colour.
                    List segments = (List) this.segmentDataProvider.invoke();
                    // An empty list draws nothing; a null list is not expected here because
                    // isEmpty is called on it directly.
                    if (!segments.isEmpty()) {
                        if (segments.size() > 1) {
                            ArrayList lengths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                            for (Object o : segments) {
                                WeightedSegment segment = (WeightedSegment) o;
                                int start = segment.startPosition;
                                lengths.add(Float.valueOf(start != 0 ? Math.abs(segment.endPosition - start) + 1.0F
                                        : Math.abs(segment.endPosition - start)));
                            }
                            String origin = (String) this.barOriginProvider.invoke();
                            ArrayList colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                            for (Object o : segments) {
                                colorList.add(Integer.valueOf(((WeightedSegment) o).color));
                            }
                            List colors;
                            if (!Intrinsics.areEqual(origin, "Left") && !Intrinsics.areEqual(origin, "Right")) {
                                colors = ListMerger.merge(colorList, colorList);
                            } else {
                                colors = colorList;
                            }
                            // Full width in pixels; swapped with startX below for the Right
                            // origin.
                            float endX = viewWidth;
                            float startX;
                            String origin2 = (String) this.barOriginProvider.invoke();
                            List positions;
                            if (Intrinsics.areEqual(origin2, "Left")) {
                                ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                float sum = 0.0F;
                                for (Object o : lengths) {
                                    sum += ((Number) o).floatValue() / 100.0F;
                                    stops.add(Float.valueOf(sum));
                                }
                                positions = stops;
                                startX = 0.0F;
                            } else if (Intrinsics.areEqual(origin2, "Right")) {
                                ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                float sum = 0.0F;
                                for (Object o : lengths) {
                                    sum += ((Number) o).floatValue() / 100.0F;
                                    stops.add(Float.valueOf(sum));
                                }
                                positions = stops;
                                startX = endX;
                                endX = 0.0F;
                            } else {
                                ArrayList upper = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                float up = 0.5F;
                                for (Object o : lengths) {
                                    up += ((Number) o).floatValue() / 200.0F;
                                    upper.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", up))));
                                }
                                ArrayList lower = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                float down = 0.5F;
                                for (Object o : lengths) {
                                    down -= ((Number) o).floatValue() / 200.0F;
                                    lower.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", down))));
                                }
                                positions = ListMerger.merge(lower, upper);
                                startX = 0.0F;
                            }
                            // Stops and colours here come from lists that each hold one entry per
                            // segment, or two per segment when centred.
                            LinearGradient gradient = new LinearGradient(startX, 0.0F, endX, 0.0F, CollectionsKt.toIntArray(colors),
                                    CollectionsKt.toFloatArray(positions), Shader.TileMode.REPEAT);
                            Paint gradientPaint = new Paint();
                            gradientPaint.setShader(gradient);
                            canvas.drawPath(path, gradientPaint);
                            return;
                        }
                        // One segment: the same two-stop, single-colour gradient as in the dynamic
                        // case.
                        int onlyColor = ((WeightedSegment) segments.get(0)).color;
                        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, viewWidth, 0.0F,
                                CollectionsKt.toIntArray(CollectionsKt.listOf(new Integer[]{Integer.valueOf(onlyColor), Integer.valueOf(onlyColor)})),
                                new float[]{0.0F, 1.0F}, Shader.TileMode.REPEAT);
                        Paint gradientPaint = new Paint();
                        gradientPaint.setShader(gradient);
                        canvas.drawPath(path, gradientPaint);
                    }
                    return;
                }
                // A null style, or one outside 0 to 3, ends here with a plain fill in the solid
                // colour.
                if (colorStyle == null || colorStyle.intValue() != 3) {
                    paint.setColor(solidColor);
                    canvas.drawPath(path, paint);
                } else if ((Boolean) this.dynamicStateProvider.invoke()) {
                    List cells = (List) this.gridDataProvider.invoke();
                    // Uses the grid size when present; a null grid still builds shades, but the
                    // items list below stays empty.
                    List shades = RepeatedValues.of(solidColor, cells != null ? cells.size() : defaultGridSize);
                    List gridCells = (List) this.gridDataProvider.invoke();
                    ArrayList items;
                    if (gridCells != null) {
                        items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gridCells, 10));
                        int index = 0;
                        for (Object o : gridCells) {
                            GridCell gridCell = (GridCell) o;
                            items.add(new SegmentItem(gridCell.start, gridCell.end,
                                    ((Number) shades.get(index)).intValue()));
                            index++;
                        }
                    } else {
                        items = new ArrayList<>();
                    }
                    // With one item or none, no gradient is built and the branch below runs
                    // instead.
                    if (items.size() > 1) {
                        String origin = (String) this.barOriginProvider.invoke();
                        ArrayList colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                        for (Object o : items) {
                            colorList.add(Integer.valueOf(((SegmentItem) o).color));
                        }
                        List colors;
                        // Right reverses the colours so that the first cell appears at the right
                        // edge of a gradient that always runs from x 0 to viewWidth.
                        if (Intrinsics.areEqual(origin, "Left")) {
                            colors = colorList;
                        } else if (Intrinsics.areEqual(origin, "Right")) {
                            colors = CollectionsKt.reversed(colorList);
                        } else {
                            colors = ListMerger.merge(colorList, colorList);
                        }
                        String origin2 = (String) this.barOriginProvider.invoke();
                        List positions;
                        if (Intrinsics.areEqual(origin2, "Left")) {
                            // Even stops of 1 / n each. With 4 colours they are 0.25, 0.5, 0.75,
                            // 1.0.
                            ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
                            float sum = 0.0F;
                            for (Object ignored : colors) {
                                sum = 1.0F / colors.size() + sum;
                                stops.add(Float.valueOf(sum));
                            }
                            positions = stops;
                        } else if (Intrinsics.areEqual(origin2, "Right")) {
                            // The stops are reversed and mirrored with 1 - x. With 4 colours, 1.0,
                            // 0.75, 0.5, 0.25 becomes 0, 0.25, 0.5, 0.75, so the bands line up
                            // with the reversed colours.
                            ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
                            float sum = 0.0F;
                            for (Object ignored : colors) {
                                sum = 1.0F / colors.size() + sum;
                                stops.add(Float.valueOf(sum));
                            }
                            Iterable reversed = CollectionsKt.reversed(stops);
                            ArrayList mirrored = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reversed, 10));
                            for (Object o : reversed) {
                                mirrored.add(Float.valueOf(1.0F - ((Number) o).floatValue()));
                            }
                            positions = mirrored;
                        } else {
                            // Step is 0.5 / (n + 1) for n items. With 3 items the step is 0.125,
                            // giving upper 0.625, 0.75, 0.875 and lower 0.375, 0.25, 0.125.
                            ArrayList upper = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                            float up = 0.5F;
                            for (Object ignored : items) {
                                up += 0.5F / (items.size() + 1);
                                upper.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", up))));
                            }
                            ArrayList lower = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                            float down = 0.5F;
                            for (Object ignored : items) {
                                down -= 0.5F / (items.size() + 1);
                                lower.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", down))));
                            }
                            positions = ListMerger.merge(lower, upper);
                        }
                        // Unlike style 2, the start and end x are never swapped; direction comes
                        // only from the order of colours and positions.
                        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, viewWidth, 0.0F, CollectionsKt.toIntArray(colors),
                                CollectionsKt.toFloatArray(positions), Shader.TileMode.REPEAT);
                        Paint gradientPaint = new Paint();
                        gradientPaint.setShader(gradient);
                        canvas.drawPath(path, gradientPaint);
                    } else {
                        // Fills with the shared paint's current colour, which is whatever the
                        // previous solid fill or rectangle left on it.
                        canvas.drawPath(path, paint);
                    }
                } else {
                    // Non-dynamic style 3 uses each grid cell's own colour with the same even-stop
                    // layout as the dynamic case.
                    List gridCells = (List) this.gridDataProvider.invoke();
                    // A null grid list draws nothing.
                    if (gridCells != null) {
                        String origin = (String) this.barOriginProvider.invoke();
                        ArrayList colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gridCells, 10));
                        for (Object o : gridCells) {
                            colorList.add(Integer.valueOf(((GridCell) o).color));
                        }
                        List colors;
                        if (Intrinsics.areEqual(origin, "Left")) {
                            colors = colorList;
                        } else if (Intrinsics.areEqual(origin, "Right")) {
                            colors = CollectionsKt.reversed(colorList);
                        } else {
                            colors = ListMerger.merge(colorList, colorList);
                        }
                        String origin2 = (String) this.barOriginProvider.invoke();
                        List positions;
                        if (Intrinsics.areEqual(origin2, "Left")) {
                            ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
                            float sum = 0.0F;
                            for (Object ignored : colors) {
                                sum = 1.0F / colors.size() + sum;
                                stops.add(Float.valueOf(sum));
                            }
                            positions = stops;
                        } else if (Intrinsics.areEqual(origin2, "Right")) {
                            ArrayList stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colors, 10));
                            float sum = 0.0F;
                            for (Object ignored : colors) {
                                sum = 1.0F / colors.size() + sum;
                                stops.add(Float.valueOf(sum));
                            }
                            Iterable reversed = CollectionsKt.reversed(stops);
                            ArrayList mirrored = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reversed, 10));
                            for (Object o : reversed) {
                                mirrored.add(Float.valueOf(1.0F - ((Number) o).floatValue()));
                            }
                            positions = mirrored;
                        } else {
                            // The centred step divides by the grid size plus one, not by the size
                            // of the merged colour list.
                            ArrayList upper = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gridCells, 10));
                            float up = 0.5F;
                            for (Object ignored : gridCells) {
                                up += 0.5F / (gridCells.size() + 1);
                                upper.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", up))));
                            }
                            ArrayList lower = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gridCells, 10));
                            float down = 0.5F;
                            for (Object ignored : gridCells) {
                                down -= 0.5F / (gridCells.size() + 1);
                                lower.add(Float.valueOf(Float.parseFloat(String.format(Locale.US, "%.3f", down))));
                            }
                            positions = ListMerger.merge(lower, upper);
                        }
                        // A gradient needs at least two colours, so with fewer nothing is drawn.
                        if (colors.size() > 1) {
                            LinearGradient gradient = new LinearGradient(0.0F, 0.0F, viewWidth, 0.0F, CollectionsKt.toIntArray(colors),
                                    CollectionsKt.toFloatArray(positions), Shader.TileMode.REPEAT);
                            Paint gradientPaint = new Paint();
                            gradientPaint.setShader(gradient);
                            canvas.drawPath(path, gradientPaint);
                        }
                    }
                }
            } else if ((Boolean) this.dynamicStateProvider.invoke()) {
                // Style 1 in dynamic mode: segment colours are replaced by shades exactly as in
                // dynamic style 2 before the rectangles are laid out.
                List shades = RepeatedValues.of(solidColor, ((List) this.segmentDataProvider.invoke()).size());
                List segments = (List) this.segmentDataProvider.invoke();
                List recolored;
                if (segments != null) {
                    ArrayList shaded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    int index = 0;
                    for (Object o : segments) {
                        WeightedSegment segment = (WeightedSegment) o;
                        shaded.add(new WeightedSegment(segment.startPosition, segment.endPosition,
                                ((Number) shades.get(index)).intValue()));
                        index++;
                    }
                    recolored = CollectionsKt.toMutableList(shaded);
                } else {
                    recolored = new ArrayList<>();
                }
                // An empty list draws no rectangles.
                if (!recolored.isEmpty()) {
                    // Same per-segment percent lengths as the gradient styles; lengths is the view
                    // that may be reordered below.
                    ArrayList lengthList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recolored, 10));
                    List lengths = lengthList;
                    for (Object o : recolored) {
                        WeightedSegment segment = (WeightedSegment) o;
                        int start = segment.startPosition;
                        lengthList.add(Float.valueOf(start != 0 ? Math.abs(segment.endPosition - start) + 1.0F
                                : Math.abs(segment.endPosition - start)));
                    }
                    // Lengths are reordered only when there are at least two; a single segment is
                    // drawn as one rectangle whatever the origin.
                    if (lengthList.size() > 1) {
                        String origin = (String) this.barOriginProvider.invoke();
                        if (!Intrinsics.areEqual(origin, "Left")) {
                            if (Intrinsics.areEqual(origin, "Right")) {
                                // Reversed together with the colours below, so drawing still runs
                                // from x 0 but the first segment ends up at the right edge.
                                lengths = CollectionsKt.reversed(lengths);
                            } else {
                                // Centred: each length is halved and the halves are combined
                                // twice. Lengths 20, 30, 50 give halves 10, 15, 25, so there are
                                // two rectangles per segment and the widths still sum to 100
                                // percent.
                                ArrayList halves = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                for (Object o : lengthList) {
                                    halves.add(Float.valueOf(((Number) o).floatValue() / 2.0F));
                                }
                                lengths = ListMerger.merge(halves, halves);
                            }
                        }
                    }
                    String origin = (String) this.barOriginProvider.invoke();
                    ArrayList colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recolored, 10));
                    for (Object o : recolored) {
                        colorList.add(Integer.valueOf(((WeightedSegment) o).color));
                    }
                    List colors;
                    if (Intrinsics.areEqual(origin, "Left")) {
                        colors = colorList;
                    } else if (Intrinsics.areEqual(origin, "Right")) {
                        colors = CollectionsKt.reversed(colorList);
                    } else {
                        colors = colorList;
                        // Colours are doubled only when there are two or more segments, matching
                        // the rule above that doubles the lengths only then, so both lists keep
                        // the same size.
                        if (colorList.size() > 1) {
                            colors = ListMerger.merge(colorList, colorList);
                        }
                    }
                    // The loop runs over the colour count and reads lengths by the same index, so
                    // both lists must have equal size.
                    int size = colors.size();
                    float left = 0.0F;
                    for (int index = 0; index < size; index++) {
                        // Percent is scaled to pixels. With viewWidth = 400, lengths 20, 30 and 50 become
                        // widths 80, 120 and 200.
                        float width = ((Number) lengths.get(index)).floatValue() * viewWidth / 100;
                        // Each rectangle sets the shared paint's colour, leaving the last
                        // segment's colour on it after the loop.
                        paint.setColor(((Number) colors.get(index)).intValue());
                        float right = width + left;
                        // Rectangles are drawn straight onto the canvas and are not limited by the
                        // path, only by whatever clip the canvas already has.
                        canvas.drawRect(new RectF(left, 0.0F, right, ((Number) this.heightOfCanvas.invoke()).intValue()),
                                paint);
                        // Each rectangle starts where the previous one ended, so x accumulates
                        // from 0 to the sum of all widths.
                        left = right;
                    }
                }
            } else {
                // Non-dynamic style 1: the same rectangle layout, using each segment's own colour.
                List segments = (List) this.segmentDataProvider.invoke();
                if (!segments.isEmpty()) {
                    ArrayList lengthList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    List lengths = lengthList;
                    for (Object o : segments) {
                        WeightedSegment segment = (WeightedSegment) o;
                        int start = segment.startPosition;
                        lengthList.add(Float.valueOf(start != 0 ? Math.abs(segment.endPosition - start) + 1.0F
                                : Math.abs(segment.endPosition - start)));
                    }
                    if (lengthList.size() > 1) {
                        String origin = (String) this.barOriginProvider.invoke();
                        if (!Intrinsics.areEqual(origin, "Left")) {
                            if (Intrinsics.areEqual(origin, "Right")) {
                                lengths = CollectionsKt.reversed(lengths);
                            } else {
                                ArrayList halves = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lengths, 10));
                                for (Object o : lengthList) {
                                    halves.add(Float.valueOf(((Number) o).floatValue() / 2.0F));
                                }
                                lengths = ListMerger.merge(halves, halves);
                            }
                        }
                    }
                    String origin = (String) this.barOriginProvider.invoke();
                    ArrayList colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    for (Object o : segments) {
                        colorList.add(Integer.valueOf(((WeightedSegment) o).color));
                    }
                    List colors;
                    if (Intrinsics.areEqual(origin, "Left")) {
                        colors = colorList;
                    } else if (Intrinsics.areEqual(origin, "Right")) {
                        colors = CollectionsKt.reversed(colorList);
                    } else {
                        colors = colorList;
                        if (colorList.size() > 1) {
                            colors = ListMerger.merge(colorList, colorList);
                        }
                    }
                    int size = colors.size();
                    float left = 0.0F;
                    for (int index = 0; index < size; index++) {
                        float width = ((Number) lengths.get(index)).floatValue() * viewWidth / 100;
                        paint.setColor(((Number) colors.get(index)).intValue());
                        float right = width + left;
                        canvas.drawRect(new RectF(left, 0.0F, right, ((Number) this.heightOfCanvas.invoke()).intValue()),
                                paint);
                        left = right;
                    }
                }
            }
        } else if ((Boolean) this.dynamicStateProvider.invoke()) {
            // Style 0 in dynamic mode: segments are reshaded first, then one of the shades is
            // picked by battery level.
            List shades = RepeatedValues.of(solidColor, ((List) this.segmentDataProvider.invoke()).size());
            List segments = (List) this.segmentDataProvider.invoke();
            List recolored;
            if (segments != null) {
                ArrayList shaded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                int index = 0;
                for (Object o : segments) {
                    WeightedSegment segment = (WeightedSegment) o;
                    shaded.add(new WeightedSegment(segment.startPosition, segment.endPosition,
                            ((Number) shades.get(index)).intValue()));
                    index++;
                }
                recolored = CollectionsKt.toMutableList(shaded);
            } else {
                recolored = new ArrayList<>();
            }
            // A null level draws nothing for style 0.
            Number level = (Integer) this.batteryLevelProvider.invoke();
            if (level != null) {
                int levelValue = level.intValue();
                // Linear search for the first segment whose inclusive range contains the level;
                // found counts the segments skipped before the match.
                Iterator iterator = recolored.iterator();
                int found = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        found = -1;
                        break;
                    }
                    WeightedSegment segment = (WeightedSegment) iterator.next();
                    int start = segment.startPosition;
                    // Both ends are inclusive. Level 20 against (0,20), (21,50) matches the first
                    // segment; if segments overlap, the earlier one wins.
                    if (levelValue <= segment.endPosition && start <= levelValue) {
                        break;
                    }
                    found++;
                }
                // A level that falls in no segment, such as one in a gap between ranges, leaves
                // the path undrawn.
                if (found != -1) {
                    paint.setColor(((WeightedSegment) recolored.get(found)).color);
                    canvas.drawPath(path, paint);
                }
            }
        } else {
            // Non-dynamic style 0: the same lookup, but the path is filled with the matched
            // segment's own colour.
            List segments = (List) this.segmentDataProvider.invoke();
            // An empty segment list or a null level draws nothing.
            if (!segments.isEmpty()) {
                Number level = (Integer) this.batteryLevelProvider.invoke();
                if (level != null) {
                    int levelValue = level.intValue();
                    Iterator iterator = segments.iterator();
                    int found = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = -1;
                            break;
                        }
                        WeightedSegment segment = (WeightedSegment) iterator.next();
                        int start = segment.startPosition;
                        if (levelValue <= segment.endPosition && start <= levelValue) {
                            break;
                        }
                        found++;
                    }
                    if (found != -1) {
                        paint.setColor(((WeightedSegment) segments.get(found)).color);
                        canvas.drawPath(path, paint);
                    }
                }
            }
        }
    }
}
