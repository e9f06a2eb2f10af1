/*
 * Paints a horizontal battery bar. The fill, origin, colors and animation all come from Kotlin
 * Function0 providers that are read again on every call, so the view keeps no copy of the settings
 * it draws. drawBar clips the canvas to the filled span for the origin, treating "Left" and
 * "Right" as edge-anchored and any other value as centered. It then has drawSolidColor paint that
 * span in one of four color styles or a plain solid fill, and advances the blink cycle through
 * updateBlinking. startAnimation builds a ValueAnimator whose timing comes from
 * setAnimationInterpolator, and updateBlinking restarts that animator once a blink cycle ends.
 * rectangleX, blinkCount and the shared paint are mutable state that several of these calls both
 * read and change.
 */
package app.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import app.colors.RepeatedValues;
import app.grid.GridCell;
import app.segment.SegmentItem;
import app.segment.WeightedSegment;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every drawing method here takes its canvas and path from the caller and invokes the providers at
 * call time, so a new provider result shows on the next draw without any setter being called.
 */
public abstract class BatteryIndicatorView extends View {
    /**
     * Left edge of the clip rectangle that drawBar sets, in view pixels; in the centered case it
     * is also the inset from the right edge, and the first blink step moves it by indicatorWidth /
     * shiftDivisor.
     */
    public float rectangleX;
    /**
     * Top of the clip rectangle; drawBar adds indicatorHeight to it to get the bottom edge.
     */
    public float rectangleY;
    /**
     * While true, each updateBlinking call advances the blink cycle by one step; updateBlinking
     * clears it once totalBlinks steps have run.
     */
    public boolean blinking;
    /**
     * Blink steps done in the current cycle; a value of 0 marks the first step, which is the only
     * one that shifts rectangleX.
     */
    public int blinkCount;
    /**
     * Animator from the last startAnimation call, or null before any call or after a call with an
     * unrecognized origin; startAnimation cancels it before replacing it and updateBlinking
     * restarts it.
     */
    public ValueAnimator animationPlayer;
    /**
     * Supplies the bottom edge of the rects drawn for color style 1, truncated to int; it is the
     * only provider that can be swapped after construction.
     */
    public Function0 heightOfCanvas;
    /**
     * Yields an Integer style: 0, 1, 2 and 3 select the modes in drawSolidColor, while null or any
     * other value paints the single solid color.
     */
    public final Function0 colorStyleProvider;
    /**
     * Yields the WeightedSegment list used by color styles 0 to 2; each segment's inclusive start
     * and end are compared with the battery level or turned into width percentages.
     */
    public final Function0 segmentDataProvider;
    /**
     * Yields the GridCell list used by color style 3, where a null list draws nothing or falls
     * back to the shared paint.
     */
    public final Function0 gridDataProvider;
    /**
     * Yields the battery level as an Integer; a null level makes color style 0 draw nothing.
     */
    public final Function0 batteryLevelProvider;
    /**
     * Yields the origin string; "Left" and "Right" are matched exactly and any other value takes
     * the centered branches in drawBar and drawSolidColor, while startAnimation accepts only
     * "Center", "Right" and "Left" and needs a non-null value.
     */
    public final Function0 barOriginProvider;
    public final Function0 chargingModeFlagProvider;
    /**
     * Yields the animation type code 0 to 8 that setAnimationInterpolator maps to an interpolator;
     * it is read each time an interpolator is applied, not stored.
     */
    public final Function0 animationTypeProvider;
    /**
     * Yields the ARGB color used by the fallback style and passed to RepeatedValues.generate
     * whenever the dynamic state is on.
     */
    public final Function0 solidColorProvider;
    /**
     * Yields a Boolean; when true every color style swaps the configured segment or cell colors
     * for ones generated from the solid color, and a null result throws when unboxed.
     */
    public final Function0 dynamicStateProvider;
    public final float rectangleChargingIndicatorWidthPercentage;
    /**
     * Shared paint for solid fills; drawSolidColor sets its color and never restores it, so a
     * later draw with this paint inherits whatever color was set last.
     */
    public final Paint paint;
    public float barWidth;
    public float currentWidthBattery;
    public String currentBarOrigin;
    public int currentAnimationType;
    /**
     * Number of blink steps in one cycle; with the default of 10 the last step count is even, so
     * the view ends the cycle visible.
     */
    public int totalBlinks;

    /**
     * Only stores the providers and never invokes them, so the first provider reads happen on the
     * first draw or the first animation start.
     */
    public BatteryIndicatorView(Context context, AttributeSet paramSet, Function0 heightOfCanvas,
            Function0 colorStyleProvider, Function0 segmentDataProvider, Function0 gridDataProvider,
            Function0 batteryLevelProvider, Function0 barOriginProvider, Function0 chargingModeFlagProvider,
            Function0 animationTypeProvider, Function0 solidColorProvider, Function0 dynamicStateProvider) {
        super(context, paramSet);
        this.heightOfCanvas = heightOfCanvas;
        this.colorStyleProvider = colorStyleProvider;
        this.segmentDataProvider = segmentDataProvider;
        this.gridDataProvider = gridDataProvider;
        this.batteryLevelProvider = batteryLevelProvider;
        this.barOriginProvider = barOriginProvider;
        this.chargingModeFlagProvider = chargingModeFlagProvider;
        this.animationTypeProvider = animationTypeProvider;
        this.solidColorProvider = solidColorProvider;
        this.dynamicStateProvider = dynamicStateProvider;
        rectangleChargingIndicatorWidthPercentage = 0.02F;
        paint = new Paint();
        barWidth = 20.0F;
        currentWidthBattery = -1.0F;
        currentBarOrigin = "Left";
        currentAnimationType = 1;
        totalBlinks = 10;
        // These settings apply to the shared paint only; the gradient paints that drawSolidColor
        // creates are set up separately and receive none of these calls.
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Clears the flag that would let the framework skip this view's own drawing, so the canvas
        // work done here can reach the screen.
        setWillNotDraw(false);
    }

    /**
     * The provider is read once per call and must return a non-null Number, or the cast and
     * unboxing throw before the null check on the animator is reached.
     */
    private final void setAnimationInterpolator(ValueAnimator animator) {
        switch (((Number) animationTypeProvider.invoke()).intValue()) {
            case 0:
                if (animator != null) {
                    animator.setInterpolator(new LinearInterpolator());
                }
                break;
            case 1:
                if (animator != null) {
                    // A null interpolator makes ValueAnimator use linear timing, so codes 0 and 1
                    // time the animation the same way.
                    animator.setInterpolator(null);
                }
                break;
            case 2:
                if (animator != null) {
                    animator.setInterpolator(new AccelerateInterpolator());
                }
                break;
            case 3:
                if (animator != null) {
                    animator.setInterpolator(new DecelerateInterpolator());
                }
                break;
            case 4:
                if (animator != null) {
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                }
                break;
            case 5:
                if (animator != null) {
                    animator.setInterpolator(new BounceInterpolator());
                }
                break;
            case 6:
                if (animator != null) {
                    animator.setInterpolator(new AnticipateInterpolator());
                }
                break;
            case 7:
                if (animator != null) {
                    animator.setInterpolator(new OvershootInterpolator());
                }
                break;
            case 8:
                if (animator != null) {
                    animator.setInterpolator(new AnticipateOvershootInterpolator());
                }
                break;
            // Any code outside 0 to 8 leaves the animator with whatever interpolator it already
            // had.
            default:
                break;
        }
    }

    // clips the canvas to the filled part of the bar according to its origin, then draws it
    public final void drawBar(Canvas canvas, float widthBattery, float indicatorHeight, float indicatorWidth, float width,
            Path processingPath) {
        // drawSolidColor reads the origin again on its own, so both reads should agree within one
        // frame; each treats any value other than "Left" and "Right" as centered.
        String origin = (String) barOriginProvider.invoke();
        if (Intrinsics.areEqual(origin, "Left")) {
            // The path is drawn in full and this clip cuts it to indicatorWidth from rectangleX. The
            // clip must be set before drawing.
            canvas.clipRect(rectangleX, rectangleY, rectangleX + indicatorWidth, indicatorHeight + rectangleY);
            drawSolidColor(canvas, processingPath);
            // Blinking advances after the fill is drawn, so the first-step shift of rectangleX
            // only shows from the next draw onward.
            updateBlinking(indicatorWidth, -0.95F);
        } else if (Intrinsics.areEqual(origin, "Right")) {
            // Same clip as the Left case; the two differ only in the sign of the blink shift.
            canvas.clipRect(rectangleX, rectangleY, rectangleX + indicatorWidth, indicatorHeight + rectangleY);
            drawSolidColor(canvas, processingPath);
            updateBlinking(indicatorWidth, 0.95F);
        } else {
            // The center clip is the union of two half-width rects: one ends at width minus
            // rectangleX and the other starts at rectangleX. Both are added clockwise, so under
            // the default winding fill they combine as a union.
            float centerRight = width - rectangleX;
            float halfWidth = indicatorWidth / 2;
            RectF centerRectF = new RectF(centerRight - halfWidth, rectangleY, centerRight, rectangleY + indicatorHeight);
            Rect centerRect = new Rect();
            // roundOut widens each rect to whole pixels by flooring left and top and ceiling right
            // and bottom, so the clip can exceed the float bounds by up to one pixel on each side.
            centerRectF.roundOut(centerRect);
            RectF fullRectF = new RectF(rectangleX, rectangleY, halfWidth + rectangleX, indicatorHeight + rectangleY);
            Rect fullRect = new Rect();
            fullRectF.roundOut(fullRect);
            Path combinedPath = new Path();
            combinedPath.addRect(centerRect.left, centerRect.top, centerRect.right, centerRect.bottom,
                    Path.Direction.CW);
            combinedPath.addRect(fullRect.left, fullRect.top, fullRect.right, fullRect.bottom, Path.Direction.CW);
            // clipPath narrows whatever clip the canvas already has, and the two rects need not
            // touch for both to stay visible.
            canvas.clipPath(combinedPath);
            drawSolidColor(canvas, processingPath);
            updateBlinking(indicatorWidth, 1.9F);
        }
    }

    /**
     * Chooses a painting mode from the color style and reads its providers again on each call;
     * styles 0 to 2 read the segment list and style 3 reads the grid cells. Styles 0, 2 and 3 fill
     * processingPath, while style 1 draws plain rects from the view's left edge, so the visible
     * result depends on the clip drawBar set beforehand.
     */
    public final void drawSolidColor(Canvas canvas, Path processingPath) {
        // Read up front because every dynamic branch and the fallback use it; a null result throws
        // at the cast.
        int singleSolidColor = ((Number) solidColorProvider.invoke()).intValue();
        Integer colorStyle = (Integer) colorStyleProvider.invoke();
        // A null style skips all four numbered branches and reaches the plain solid fill at the
        // end.
        if (colorStyle != null && colorStyle == 0) {
            // color of the segment that contains the current battery level
            if ((Boolean) dynamicStateProvider.invoke()) {
                // The generated list is indexed by segment position below, so it must hold at
                // least as many entries as there are segments.
                List colors = RepeatedValues.generate(singleSolidColor,
                        ((List) segmentDataProvider.invoke()).size());
                List<WeightedSegment> segments = (List<WeightedSegment>) segmentDataProvider.invoke();
                List<WeightedSegment> replacedColors;
                if (segments != null) {
                    ArrayList<WeightedSegment> mapped =
                            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    int index = 0;
                    for (WeightedSegment segment : segments) {
                        // Each new segment keeps the original start and end but takes the
                        // generated color at its own index, so the provider's list is left as it
                        // was.
                        mapped.add(new WeightedSegment(segment.start, segment.end,
                                ((Number) colors.get(index)).intValue()));
                        index++;
                    }
                    replacedColors = CollectionsKt.toMutableList(mapped);
                } else {
                    replacedColors = new ArrayList<>();
                }
                // A null level skips the search, so this style draws nothing until a level is
                // available.
                Integer batteryLevel = (Integer) batteryLevelProvider.invoke();
                if (batteryLevel != null) {
                    int level = batteryLevel;
                    int matchIndex = -1;
                    int index = 0;
                    // The first segment whose inclusive range holds the level wins, so overlapping
                    // ranges resolve to the earlier one; with segments 0–20 and 21–100, level 20
                    // picks the first and 21 the second.
                    for (WeightedSegment segment : replacedColors) {
                        if (level <= segment.end && segment.start <= level) {
                            matchIndex = index;
                            break;
                        }
                        index++;
                    }
                    // A level outside every range leaves the bar unpainted in this style.
                    if (matchIndex != -1) {
                        paint.setColor(replacedColors.get(matchIndex).color);
                        canvas.drawPath(processingPath, paint);
                    }
                }
            } else {
                List<WeightedSegment> segments = (List<WeightedSegment>) segmentDataProvider.invoke();
                // An empty list draws nothing; the list itself must be non-null because isEmpty is
                // called on it directly.
                if (!segments.isEmpty()) {
                    Integer batteryLevel = (Integer) batteryLevelProvider.invoke();
                    if (batteryLevel != null) {
                        int level = batteryLevel;
                        int matchIndex = -1;
                        int index = 0;
                        // Same first-match search as the dynamic branch, but using each segment's
                        // configured color.
                        for (WeightedSegment segment : segments) {
                            if (level <= segment.end && segment.start <= level) {
                                matchIndex = index;
                                break;
                            }
                            index++;
                        }
                        if (matchIndex != -1) {
                            paint.setColor(segments.get(matchIndex).color);
                            canvas.drawPath(processingPath, paint);
                        }
                    }
                }
            }
        } else if (colorStyle != null && colorStyle == 1) {
            // one rectangle per segment, its width is the segment's share of the bar
            if ((Boolean) dynamicStateProvider.invoke()) {
                // Style 1 draws one rect per segment, each as wide as that segment's share of the
                // view.
                List colors = RepeatedValues.generate(singleSolidColor,
                        ((List) segmentDataProvider.invoke()).size());
                List<WeightedSegment> segments = (List<WeightedSegment>) segmentDataProvider.invoke();
                List<WeightedSegment> replacedColors;
                if (segments != null) {
                    ArrayList<WeightedSegment> mapped =
                            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    int index = 0;
                    for (WeightedSegment segment : segments) {
                        mapped.add(new WeightedSegment(segment.start, segment.end,
                                ((Number) colors.get(index)).intValue()));
                        index++;
                    }
                    replacedColors = CollectionsKt.toMutableList(mapped);
                } else {
                    replacedColors = new ArrayList<>();
                }
                if (!replacedColors.isEmpty()) {
                    // Each size is a percentage of the view width: a segment starting at 0 counts
                    // end - start and any other counts end - start + 1, so 0–20 and 21–100 give 20
                    // and 80, which sum to 100.
                    ArrayList<Float> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                    List mappedSizes = sizes;
                    for (WeightedSegment segment : replacedColors) {
                        sizes.add(segment.start != 0 ? Math.abs(segment.end - segment.start) + 1.0F
                                : (float) Math.abs(segment.end - segment.start));
                    }
                    // A single segment keeps its size unchanged whatever the origin is.
                    if (sizes.size() > 1) {
                        String origin = (String) barOriginProvider.invoke();
                        if (!Intrinsics.areEqual(origin, "Left")) {
                            if (Intrinsics.areEqual(origin, "Right")) {
                                // For "Right" the sizes run from the last segment first, matching
                                // the reversed colors below, so the last segment's rect is drawn
                                // at the left edge.
                                mappedSizes = CollectionsKt.reversed(mappedSizes);
                            } else {
                                // The centered layout halves each size and combines two copies of
                                // the halved list with ListUtils.merge; sizes 20 and 80 become 10
                                // and 40 in each copy.
                                ArrayList<Float> halves =
                                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mappedSizes, 10));
                                for (Float size : sizes) {
                                    halves.add(size / 2.0F);
                                }
                                mappedSizes = ListUtils.merge(halves, halves);
                            }
                        }
                    }
                    // Colors go through the same reversal or merge as the sizes, under the same
                    // more-than-one-segment condition, which keeps each color at the index of its
                    // width.
                    String origin = (String) barOriginProvider.invoke();
                    List colorArray;
                    if (Intrinsics.areEqual(origin, "Left")) {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (WeightedSegment segment : replacedColors) {
                            segmentColors.add(segment.color);
                        }
                        colorArray = segmentColors;
                    } else if (Intrinsics.areEqual(origin, "Right")) {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (WeightedSegment segment : replacedColors) {
                            segmentColors.add(segment.color);
                        }
                        colorArray = CollectionsKt.reversed(segmentColors);
                    } else {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (WeightedSegment segment : replacedColors) {
                            segmentColors.add(segment.color);
                        }
                        colorArray = segmentColors.size() > 1 ? ListUtils.merge(segmentColors, segmentColors) : segmentColors;
                    }
                    // The loop runs over the colors and reads the size at the same index, so both
                    // lists must have the same length.
                    int count = colorArray.size();
                    float left = 0.0F;
                    for (int i = 0; i < count; i++) {
                        // The width is read per rect; with a width of 500, sizes 20 and 80 give
                        // rects from 0 to 100 and from 100 to 500.
                        float width = getWidth();
                        float segmentWidth = ((Number) mappedSizes.get(i)).floatValue() * width / 100;
                        paint.setColor(((Number) colorArray.get(i)).intValue());
                        float right = segmentWidth + left;
                        // Rects run from the top of the view down to the height provider's value
                        // rather than the indicator height; only the clip set by drawBar trims
                        // them to the bar.
                        canvas.drawRect(new RectF(left, 0.0F, right,
                                ((Number) heightOfCanvas.invoke()).intValue()), paint);
                        // Each rect starts where the previous one ended, so the widths add up from
                        // x = 0.
                        left = right;
                    }
                }
            } else {
                // Same layout as the dynamic branch using the configured colors; the list must be
                // non-null because isEmpty is called on it directly.
                List<WeightedSegment> segments = (List<WeightedSegment>) segmentDataProvider.invoke();
                if (!segments.isEmpty()) {
                    ArrayList<Float> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    List mappedSizes = sizes;
                    for (WeightedSegment segment : segments) {
                        sizes.add(segment.start != 0 ? Math.abs(segment.end - segment.start) + 1.0F
                                : (float) Math.abs(segment.end - segment.start));
                    }
                    if (sizes.size() > 1) {
                        String origin = (String) barOriginProvider.invoke();
                        if (!Intrinsics.areEqual(origin, "Left")) {
                            if (Intrinsics.areEqual(origin, "Right")) {
                                mappedSizes = CollectionsKt.reversed(mappedSizes);
                            } else {
                                ArrayList<Float> halves =
                                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mappedSizes, 10));
                                for (Float size : sizes) {
                                    halves.add(size / 2.0F);
                                }
                                mappedSizes = ListUtils.merge(halves, halves);
                            }
                        }
                    }
                    String origin = (String) barOriginProvider.invoke();
                    List colorArray;
                    if (Intrinsics.areEqual(origin, "Left")) {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                        for (WeightedSegment segment : segments) {
                            segmentColors.add(segment.color);
                        }
                        colorArray = segmentColors;
                    } else if (Intrinsics.areEqual(origin, "Right")) {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                        for (WeightedSegment segment : segments) {
                            segmentColors.add(segment.color);
                        }
                        colorArray = CollectionsKt.reversed(segmentColors);
                    } else {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                        // colorArray points at the list before it is filled, which works because
                        // the list is filled in place.
                        colorArray = segmentColors;
                        for (WeightedSegment segment : segments) {
                            segmentColors.add(segment.color);
                        }
                        if (segmentColors.size() > 1) {
                            colorArray = ListUtils.merge(segmentColors, segmentColors);
                        }
                    }
                    int count = colorArray.size();
                    float left = 0.0F;
                    for (int i = 0; i < count; i++) {
                        float width = getWidth();
                        float segmentWidth = ((Number) mappedSizes.get(i)).floatValue() * width / 100;
                        paint.setColor(((Number) colorArray.get(i)).intValue());
                        float right = segmentWidth + left;
                        canvas.drawRect(new RectF(left, 0.0F, right,
                                ((Number) heightOfCanvas.invoke()).intValue()), paint);
                        left = right;
                    }
                }
            }
        } else if (colorStyle != null && colorStyle == 2) {
            // gradient whose stops follow the segment sizes
            if ((Boolean) dynamicStateProvider.invoke()) {
                // Style 2 fills the path with a horizontal gradient whose stops come from the
                // cumulative segment sizes.
                List colors = RepeatedValues.generate(singleSolidColor,
                        ((List) segmentDataProvider.invoke()).size());
                List<WeightedSegment> segments = (List<WeightedSegment>) segmentDataProvider.invoke();
                List<WeightedSegment> replacedColors;
                if (segments != null) {
                    ArrayList<WeightedSegment> mapped =
                            new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
                    int index = 0;
                    for (WeightedSegment segment : segments) {
                        mapped.add(new WeightedSegment(segment.start, segment.end,
                                ((Number) colors.get(index)).intValue()));
                        index++;
                    }
                    replacedColors = CollectionsKt.toMutableList(mapped);
                } else {
                    replacedColors = new ArrayList<>();
                }
                if (!replacedColors.isEmpty()) {
                    // Two or more segments build a multi-stop gradient; a single segment skips
                    // this block and uses the two-stop gradient after it.
                    if (replacedColors.size() > 1) {
                        ArrayList<Float> sizes =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (WeightedSegment segment : replacedColors) {
                            sizes.add(segment.start != 0 ? Math.abs(segment.end - segment.start) + 1.0F
                                    : (float) Math.abs(segment.end - segment.start));
                        }
                        String origin = (String) barOriginProvider.invoke();
                        List colorArray;
                        // The centered case merges two copies of the colors so both halves are
                        // covered, while "Right" keeps the original order and gets its direction
                        // from the gradient line instead.
                        if (!Intrinsics.areEqual(origin, "Left") && !Intrinsics.areEqual(origin, "Right")) {
                            ArrayList<Integer> segmentColors =
                                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                            for (WeightedSegment segment : replacedColors) {
                                segmentColors.add(segment.color);
                            }
                            colorArray = ListUtils.merge(segmentColors, segmentColors);
                        } else {
                            ArrayList<Integer> segmentColors =
                                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                            for (WeightedSegment segment : replacedColors) {
                                segmentColors.add(segment.color);
                            }
                            colorArray = segmentColors;
                        }
                        // The gradient line runs along x only: for "Left" it goes from 0 to the
                        // width, and for "Right" from the width back to 0, which puts stop 0 at
                        // the right edge.
                        float endingPoint = getWidth();
                        String gradientOrigin = (String) barOriginProvider.invoke();
                        List mappedArrayColor;
                        float startingPoint;
                        if (Intrinsics.areEqual(gradientOrigin, "Left")) {
                            ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                            mappedArrayColor = stops;
                            float lastPosition = 0.0F;
                            for (Float size : sizes) {
                                // Stops are cumulative fractions of 100, so sizes 20 and 80 give
                                // stops 0.2 and 1.0.
                                lastPosition += size / 100.0F;
                                stops.add(lastPosition);
                            }
                            startingPoint = 0.0F;
                        } else if (Intrinsics.areEqual(gradientOrigin, "Right")) {
                            // Same stops as "Left"; only the swapped start and end points mirror
                            // the gradient.
                            startingPoint = getWidth();
                            ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                            float lastPosition = 0.0F;
                            for (Float size : sizes) {
                                lastPosition += size / 100.0F;
                                stops.add(lastPosition);
                            }
                            endingPoint = 0.0F;
                            mappedArrayColor = stops;
                        } else {
                            // stops spread from the middle towards both ends
                            ArrayList<Float> upperStops =
                                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                            // Stops start at the middle and move outward by half of each size's
                            // percentage: sizes 20 and 80 give upper stops 0.6 and 1.0 and lower
                            // stops 0.4 and 0.0.
                            float lastPosition = 0.5F;
                            for (Float size : sizes) {
                                lastPosition += size / 200.0F;
                                // Formatting with Locale.US rounds each stop to three decimals and
                                // keeps a dot as the decimal separator, which Float.parseFloat
                                // requires; a locale with a decimal comma would make the parse
                                // throw.
                                upperStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lastPosition)));
                            }
                            ArrayList<Float> lowerStops =
                                    new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                            float lowerPosition = 0.5F;
                            for (Float size : sizes) {
                                lowerPosition -= size / 200.0F;
                                lowerStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lowerPosition)));
                            }
                            // The merged stops pair with the merged colors, and the LinearGradient
                            // constructor throws when the color and position counts differ.
                            mappedArrayColor = ListUtils.merge(lowerStops, upperStops);
                            startingPoint = 0.0F;
                        }
                        LinearGradient linearGradient = new LinearGradient(startingPoint, 0.0F, endingPoint, 0.0F,
                                CollectionsKt.toIntArray(colorArray), CollectionsKt.toFloatArray(mappedArrayColor),
                                Shader.TileMode.REPEAT);
                        // A fresh Paint carries the shader, so the shared paint's color is left
                        // untouched.
                        Paint gradientPaint = new Paint();
                        gradientPaint.setShader(linearGradient);
                        canvas.drawPath(processingPath, gradientPaint);
                        // Returning here keeps the single-segment gradient below from also being
                        // drawn.
                        return;
                    }
                    // repeat the single color to complete the array
                    LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F,
                            CollectionsKt.toIntArray(CollectionsKt.listOf(replacedColors.get(0).color,
                                    replacedColors.get(0).color)), new float[]{0.0F, 1.0F},
                            Shader.TileMode.REPEAT);
                    Paint gradientPaint = new Paint();
                    gradientPaint.setShader(linearGradient);
                    canvas.drawPath(processingPath, gradientPaint);
                }
                // Returning here keeps the non-dynamic code below from running when the dynamic
                // state is on.
                return;
            }
            // No recoloring happens here; each segment's own color is used, and the list must be
            // non-null because isEmpty is called on it directly.
            List<WeightedSegment> replacedColors = (List<WeightedSegment>) segmentDataProvider.invoke();
            if (!replacedColors.isEmpty()) {
                if (replacedColors.size() > 1) {
                    ArrayList<Float> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                    for (WeightedSegment segment : replacedColors) {
                        sizes.add(segment.start != 0 ? Math.abs(segment.end - segment.start) + 1.0F
                                : (float) Math.abs(segment.end - segment.start));
                    }
                    String origin = (String) barOriginProvider.invoke();
                    List colorArray;
                    if (!Intrinsics.areEqual(origin, "Left") && !Intrinsics.areEqual(origin, "Right")) {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (WeightedSegment segment : replacedColors) {
                            segmentColors.add(segment.color);
                        }
                        colorArray = ListUtils.merge(segmentColors, segmentColors);
                    } else {
                        ArrayList<Integer> segmentColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (WeightedSegment segment : replacedColors) {
                            segmentColors.add(segment.color);
                        }
                        colorArray = segmentColors;
                    }
                    // Direction and stop rules match the dynamic branch: "Left" runs 0 to the
                    // width, "Right" runs the width to 0, and any other origin spreads from the
                    // middle.
                    float endingPoint = getWidth();
                    String gradientOrigin = (String) barOriginProvider.invoke();
                    List mappedArrayColor;
                    float startingPoint;
                    if (Intrinsics.areEqual(gradientOrigin, "Left")) {
                        ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                        mappedArrayColor = stops;
                        float lastPosition = 0.0F;
                        for (Float size : sizes) {
                            lastPosition += size / 100.0F;
                            stops.add(lastPosition);
                        }
                        startingPoint = 0.0F;
                    } else if (Intrinsics.areEqual(gradientOrigin, "Right")) {
                        startingPoint = getWidth();
                        ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                        float lastPosition = 0.0F;
                        for (Float size : sizes) {
                            lastPosition += size / 100.0F;
                            stops.add(lastPosition);
                        }
                        endingPoint = 0.0F;
                        mappedArrayColor = stops;
                    } else {
                        // stops spread from the middle towards both ends
                        ArrayList<Float> upperStops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                        float lastPosition = 0.5F;
                        for (Float size : sizes) {
                            lastPosition += size / 200.0F;
                            upperStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lastPosition)));
                        }
                        ArrayList<Float> lowerStops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                        float lowerPosition = 0.5F;
                        for (Float size : sizes) {
                            lowerPosition -= size / 200.0F;
                            lowerStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lowerPosition)));
                        }
                        mappedArrayColor = ListUtils.merge(lowerStops, upperStops);
                        startingPoint = 0.0F;
                    }
                    LinearGradient linearGradient = new LinearGradient(startingPoint, 0.0F, endingPoint, 0.0F,
                            CollectionsKt.toIntArray(colorArray), CollectionsKt.toFloatArray(mappedArrayColor),
                            Shader.TileMode.REPEAT);
                    Paint gradientPaint = new Paint();
                    gradientPaint.setShader(linearGradient);
                    canvas.drawPath(processingPath, gradientPaint);
                    return;
                }
                // repeat the single color to complete the array
                LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F,
                        CollectionsKt.toIntArray(CollectionsKt.listOf(replacedColors.get(0).color,
                                replacedColors.get(0).color)), new float[]{0.0F, 1.0F},
                        Shader.TileMode.REPEAT);
                Paint gradientPaint = new Paint();
                gradientPaint.setShader(linearGradient);
                canvas.drawPath(processingPath, gradientPaint);
            }
        } else if (colorStyle != null && colorStyle == 3) {
            // gradient with evenly spaced stops over the grid cells
            if ((Boolean) dynamicStateProvider.invoke()) {
                // A null cell list still yields two generated colors, but the recolored list below
                // stays empty, so only the shared paint is used.
                List cells = (List) gridDataProvider.invoke();
                List colors = RepeatedValues.generate(singleSolidColor, cells != null ? cells.size() : 2);
                List<GridCell> gridCells = (List<GridCell>) gridDataProvider.invoke();
                ArrayList<SegmentItem> replacedColors;
                if (gridCells != null) {
                    // Each item keeps the cell's start and end and takes the generated color at
                    // the cell's index.
                    replacedColors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(gridCells, 10));
                    int index = 0;
                    for (GridCell cell : gridCells) {
                        replacedColors.add(new SegmentItem(cell.start, cell.end,
                                ((Number) colors.get(index)).intValue()));
                        index++;
                    }
                } else {
                    replacedColors = new ArrayList<>();
                }
                // Fewer than two items cannot form a gradient, so one cell or none is filled with
                // the shared paint's current color, which is whatever an earlier call or the
                // constructor's red left in it.
                if (replacedColors.size() > 1) {
                    String origin = (String) barOriginProvider.invoke();
                    List colorArray;
                    if (Intrinsics.areEqual(origin, "Left")) {
                        ArrayList<Integer> itemColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        colorArray = itemColors;
                        for (SegmentItem item : replacedColors) {
                            itemColors.add(item.color);
                        }
                    } else if (Intrinsics.areEqual(origin, "Right")) {
                        ArrayList<Integer> itemColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (SegmentItem item : replacedColors) {
                            itemColors.add(item.color);
                        }
                        colorArray = CollectionsKt.reversed(itemColors);
                    } else {
                        ArrayList<Integer> itemColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (SegmentItem item : replacedColors) {
                            itemColors.add(item.color);
                        }
                        colorArray = ListUtils.merge(itemColors, itemColors);
                    }
                    // Unlike style 2, stops here are evenly spaced and ignore the cell ranges.
                    String gradientOrigin = (String) barOriginProvider.invoke();
                    List mappedArrayColor;
                    if (Intrinsics.areEqual(gradientOrigin, "Left")) {
                        ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colorArray, 10));
                        mappedArrayColor = stops;
                        float percentage = 0.0F;
                        // Stops are k/n for k from 1 to n, so four colors give 0.25, 0.5, 0.75 and
                        // 1.0.
                        for (int index = 0; index < colorArray.size(); index++) {
                            percentage += 1.0F / colorArray.size();
                            stops.add(percentage);
                        }
                    } else if (Intrinsics.areEqual(gradientOrigin, "Right")) {
                        ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colorArray, 10));
                        float percentage = 0.0F;
                        for (int index = 0; index < colorArray.size(); index++) {
                            percentage += 1.0F / colorArray.size();
                            stops.add(percentage);
                        }
                        // Reversing and subtracting from 1 turns 0.25, 0.5, 0.75 and 1.0 into 0.0,
                        // 0.25, 0.5 and 0.75, so the reversed colors start exactly at the left
                        // edge.
                        List<Float> reversedStops = CollectionsKt.reversed(stops);
                        ArrayList<Float> mirroredStops =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reversedStops, 10));
                        for (Float stop : reversedStops) {
                            mirroredStops.add(1.0F - stop);
                        }
                        mappedArrayColor = mirroredStops;
                    } else {
                        // The step is 0.5 / (n + 1) with n the cell count rather than the merged
                        // color count: three cells give a step of 0.125, upper stops 0.625, 0.75
                        // and 0.875, and lower stops 0.375, 0.25 and 0.125.
                        ArrayList<Float> upperStops =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        float lastPosition = 0.5F;
                        for (int index = 0; index < replacedColors.size(); index++) {
                            // The running position stays unrounded; only the stored copy is
                            // rounded to three decimals, so rounding errors do not build up from
                            // step to step.
                            lastPosition += 0.5F / (replacedColors.size() + 1);
                            upperStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lastPosition)));
                        }
                        ArrayList<Float> lowerStops =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        float lowerPosition = 0.5F;
                        for (int index = 0; index < replacedColors.size(); index++) {
                            lowerPosition -= 0.5F / (replacedColors.size() + 1);
                            lowerStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lowerPosition)));
                        }
                        mappedArrayColor = ListUtils.merge(lowerStops, upperStops);
                    }
                    // The gradient line here always runs left to right; "Right" gets its direction
                    // from the reversed colors and mirrored stops.
                    LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F,
                            CollectionsKt.toIntArray(colorArray), CollectionsKt.toFloatArray(mappedArrayColor),
                            Shader.TileMode.REPEAT);
                    Paint gradientPaint = new Paint();
                    gradientPaint.setShader(linearGradient);
                    canvas.drawPath(processingPath, gradientPaint);
                } else {
                    // otherwise just make a single color drawing
                    canvas.drawPath(processingPath, paint);
                }
            } else {
                // Without the dynamic state the cells' own colors are used, and a null list draws
                // nothing.
                List<GridCell> replacedColors = (List<GridCell>) gridDataProvider.invoke();
                if (replacedColors != null) {
                    String origin = (String) barOriginProvider.invoke();
                    List colorArray;
                    if (Intrinsics.areEqual(origin, "Left")) {
                        ArrayList<Integer> cellColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        colorArray = cellColors;
                        for (GridCell cell : replacedColors) {
                            cellColors.add(cell.color);
                        }
                    } else if (Intrinsics.areEqual(origin, "Right")) {
                        ArrayList<Integer> cellColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (GridCell cell : replacedColors) {
                            cellColors.add(cell.color);
                        }
                        // Reversed colors pair with the mirrored stops below, in the same way as
                        // the dynamic branch.
                        colorArray = CollectionsKt.reversed(cellColors);
                    } else {
                        ArrayList<Integer> cellColors =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        for (GridCell cell : replacedColors) {
                            cellColors.add(cell.color);
                        }
                        colorArray = ListUtils.merge(cellColors, cellColors);
                    }
                    String gradientOrigin = (String) barOriginProvider.invoke();
                    List mappedArrayColor;
                    if (Intrinsics.areEqual(gradientOrigin, "Left")) {
                        ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colorArray, 10));
                        mappedArrayColor = stops;
                        float percentage = 0.0F;
                        for (int index = 0; index < colorArray.size(); index++) {
                            percentage += 1.0F / colorArray.size();
                            stops.add(percentage);
                        }
                    } else if (Intrinsics.areEqual(gradientOrigin, "Right")) {
                        ArrayList<Float> stops = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(colorArray, 10));
                        float percentage = 0.0F;
                        for (int index = 0; index < colorArray.size(); index++) {
                            percentage += 1.0F / colorArray.size();
                            stops.add(percentage);
                        }
                        List<Float> reversedStops = CollectionsKt.reversed(stops);
                        ArrayList<Float> mirroredStops =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reversedStops, 10));
                        for (Float stop : reversedStops) {
                            mirroredStops.add(1.0F - stop);
                        }
                        mappedArrayColor = mirroredStops;
                    } else {
                        ArrayList<Float> upperStops =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        // With two cells the step is 0.5 / 3, so the upper stops round to 0.667
                        // and 0.833 and the lower stops to 0.333 and 0.167.
                        float lastPosition = 0.5F;
                        for (int index = 0; index < replacedColors.size(); index++) {
                            lastPosition += 0.5F / (replacedColors.size() + 1);
                            upperStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lastPosition)));
                        }
                        ArrayList<Float> lowerStops =
                                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacedColors, 10));
                        float lowerPosition = 0.5F;
                        for (int index = 0; index < replacedColors.size(); index++) {
                            lowerPosition -= 0.5F / (replacedColors.size() + 1);
                            lowerStops.add(Float.parseFloat(String.format(Locale.US, "%.3f", lowerPosition)));
                        }
                        mappedArrayColor = ListUtils.merge(lowerStops, upperStops);
                    }
                    // A gradient needs at least two colors, so with fewer nothing is drawn.
                    if (colorArray.size() > 1) {
                        LinearGradient linearGradient = new LinearGradient(0.0F, 0.0F, getWidth(), 0.0F,
                                CollectionsKt.toIntArray(colorArray), CollectionsKt.toFloatArray(mappedArrayColor),
                                Shader.TileMode.REPEAT);
                        Paint gradientPaint = new Paint();
                        gradientPaint.setShader(linearGradient);
                        canvas.drawPath(processingPath, gradientPaint);
                    }
                }
            }
        } else {
            // Any style other than 0 to 3, including null, fills the path with the single solid
            // color, which also leaves that color on the shared paint for later draws.
            paint.setColor(singleSolidColor);
            canvas.drawPath(processingPath, paint);
        }
    }

    /**
     * Replaces any running animator with one shaped by the bar origin, which sets the start and
     * end values and the mode code passed to both listeners. The origin string is switched on
     * directly, so a null value throws, and an unrecognized one leaves animationPlayer null.
     */
    public final void startAnimation(float distInPix, float containedWidth) {
        String barOrigin = (String) barOriginProvider.invoke();
        if (animationPlayer != null) {
            // Cancelling first stops the old animator from sending further updates once it is
            // replaced.
            animationPlayer.cancel();
        }
        switch (barOrigin) {
            case "Center":
                // start animation for "Center" animation
                animationPlayer = ValueAnimator.ofInt(0, (int) (distInPix / 2));
                if (animationPlayer != null) {
                    // Every origin runs for 5000 ms; only the values, the interpolator and the
                    // mode code differ.
                    animationPlayer.setDuration(5000L);
                }
                // The interpolator is chosen before start so the first frame already uses it, and
                // the type is read from the provider at this moment.
                setAnimationInterpolator(animationPlayer);
                if (animationPlayer != null) {
                    // Each listener receives this view and mode code 2 here; "Right" passes 1 and
                    // "Left" passes 0.
                    animationPlayer.addUpdateListener(new BarAnimationUpdateListener(this, 2));
                }
                if (animationPlayer != null) {
                    animationPlayer.addListener(new BarAnimationListener(this, 2));
                }
                if (animationPlayer != null) {
                    animationPlayer.start();
                }
                return;
            case "Right":
                // start animation for 'Right' animation
                animationPlayer = ValueAnimator.ofInt(0, (int) distInPix);
                if (animationPlayer != null) {
                    animationPlayer.setDuration(5000L);
                }
                setAnimationInterpolator(animationPlayer);
                if (animationPlayer != null) {
                    animationPlayer.addUpdateListener(new BarAnimationUpdateListener(this, 1));
                }
                if (animationPlayer != null) {
                    animationPlayer.addListener(new BarAnimationListener(this, 1));
                }
                if (animationPlayer != null) {
                    animationPlayer.start();
                }
                return;
            case "Left":
                // start animation for 'Left' animation
                animationPlayer = ValueAnimator.ofInt(getWidth(), (int) (getWidth() - (distInPix + containedWidth)));
                if (animationPlayer != null) {
                    animationPlayer.setDuration(5000L);
                }
                setAnimationInterpolator(animationPlayer);
                if (animationPlayer != null) {
                    animationPlayer.addUpdateListener(new BarAnimationUpdateListener(this, 0));
                }
                if (animationPlayer != null) {
                    animationPlayer.addListener(new BarAnimationListener(this, 0));
                }
                if (animationPlayer != null) {
                    animationPlayer.start();
                }
                return;
            default:
                break;
        }
        // Reached only for an unrecognized origin; the old animator is already cancelled, and
        // clearing the field leaves updateBlinking nothing to restart.
        animationPlayer = null;
    }

    /**
     * Applies the current animation type to the existing animator without rebuilding it; with no
     * animator, the provider is still read but nothing changes.
     */
    public final void refreshAnimationInterpolator() {
        setAnimationInterpolator(animationPlayer);
    }

    // toggles the visibility while blinking, then restarts the animation once all blinks are done
    public final void updateBlinking(float indicatorWidth, float shiftDivisor) {
        // Does nothing unless blinking is set, so no redraw is scheduled from here outside a blink
        // cycle.
        if (blinking) {
            int count = blinkCount;
            // Steps 1 to totalBlinks toggle the view's alpha, and the call after the last step
            // ends the cycle.
            if (count < totalBlinks) {
                if (count == 0) {
                    // Only the first blink moves the bar, by indicatorWidth / shiftDivisor. With
                    // indicatorWidth 190, -0.95 moves it 200 right, 0.95 moves it 200 left and 1.9
                    // moves it 100 left.
                    rectangleX -= indicatorWidth / shiftDivisor;
                }
                // The count is raised before the parity check: odd counts hide the whole view and
                // even counts show it, so 10 blinks end visible and an odd total would leave the
                // view hidden.
                blinkCount = count + 1;
                if (blinkCount % 2 == 1) {
                    setAlpha(0.0F);
                } else {
                    setAlpha(1.0F);
                }
            } else {
                blinking = false; // Reset the blinking state
                // Setting the count back to 0 means the next cycle shifts rectangleX again on its
                // first step.
                blinkCount = 0;
                if (animationPlayer != null) {
                    // Restarts the animator that startAnimation last built, if there is one.
                    animationPlayer.start();
                }
            }
            // Each step posts a redraw 500 ms later, which sets the pace of the blinks as long as
            // each draw passes through drawBar; the call that ends the cycle still posts one more
            // redraw.
            postInvalidateDelayed(500L);
        }
    }

    /**
     * Returns the stored animator, which may be null or one set directly through
     * setAnimationPlayer.
     */
    public final ValueAnimator getAnimationPlayer() {
        return animationPlayer;
    }

    public final float getBarWidth() {
        return barWidth;
    }

    public final int getBlinkCount() {
        return blinkCount;
    }

    public final Function0 getColorStyleProvider() {
        return colorStyleProvider;
    }

    public final int getCurrentAnimationType() {
        return currentAnimationType;
    }

    public final String getCurrentBarOrigin() {
        return currentBarOrigin;
    }

    public final float getCurrentWidthBattery() {
        return currentWidthBattery;
    }

    /**
     * Returns the animation type provider itself, not the current code.
     */
    public final Function0 getGetAnimationType() {
        return animationTypeProvider;
    }

    /**
     * Returns the origin provider itself; currentBarOrigin is a separate field that the drawing
     * code here does not read.
     */
    public final Function0 getGetBarOrigin() {
        return barOriginProvider;
    }

    public final Function0 getGetBatteryLevel() {
        return batteryLevelProvider;
    }

    public final Function0 getGetChargingModeFlag() {
        return chargingModeFlagProvider;
    }

    public final Function0 getGetDynamicState() {
        return dynamicStateProvider;
    }

    public final Function0 getGridDataProvider() {
        return gridDataProvider;
    }

    /**
     * Returns the current height provider, which setHeightOfCanvas may have replaced since
     * construction.
     */
    public final Function0 getHeightOfCanvas() {
        return heightOfCanvas;
    }

    /**
     * Returns the shared paint itself, so changing it changes the solid fills and the fallback
     * color used by style 3.
     */
    public final Paint getPaint() {
        return paint;
    }

    /**
     * Returns the value fixed in the constructor, 0.02.
     */
    public final float getRectangleChargingIndicatorWidthPercentage() {
        return rectangleChargingIndicatorWidthPercentage;
    }

    /**
     * Includes any shift applied by the first step of a blink cycle.
     */
    public final float getRectangleX() {
        return rectangleX;
    }

    public final float getRectangleY() {
        return rectangleY;
    }

    public final Function0 getSegmentDataProvider() {
        return segmentDataProvider;
    }

    public final Function0 getSolidColorProvider() {
        return solidColorProvider;
    }

    public final int getTotalBlinks() {
        return totalBlinks;
    }

    /**
     * An animator stored here bypasses startAnimation, so it gets no duration, interpolator or
     * listeners from this class; refreshAnimationInterpolator can apply the interpolator
     * afterwards.
     */
    public final void setAnimationPlayer(ValueAnimator animationPlayer) {
        this.animationPlayer = animationPlayer;
    }

    public final void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Setting 0 during a cycle makes the next step shift rectangleX again, and a value at or above
     * totalBlinks ends the cycle on the next step.
     */
    public final void setBlinkCount(int blinkCount) {
        this.blinkCount = blinkCount;
    }

    /**
     * Takes effect on the next updateBlinking call, and a cycle started this way continues from
     * the current blinkCount.
     */
    public final void setBlinking(boolean blinking) {
        this.blinking = blinking;
    }

    public final void setCurrentAnimationType(int currentAnimationType) {
        this.currentAnimationType = currentAnimationType;
    }

    /**
     * Only stores the string; drawBar, drawSolidColor and startAnimation read the origin from
     * barOriginProvider instead.
     */
    public final void setCurrentBarOrigin(String currentBarOrigin) {
        this.currentBarOrigin = currentBarOrigin;
    }

    /**
     * Only stores the value, which starts at -1.
     */
    public final void setCurrentWidthBattery(float currentWidthBattery) {
        this.currentWidthBattery = currentWidthBattery;
    }

    /**
     * Changes the bottom edge used for style 1 rects from the next draw onward.
     */
    public final void setHeightOfCanvas(Function0 heightOfCanvas) {
        this.heightOfCanvas = heightOfCanvas;
    }

    /**
     * Moves the clip origin used by the next drawBar call.
     */
    public final void setRectangleX(float rectangleX) {
        this.rectangleX = rectangleX;
    }

    public final void setRectangleY(float rectangleY) {
        this.rectangleY = rectangleY;
    }

    /**
     * Changing the total while a cycle runs moves its end, and an odd total leaves the view hidden
     * when the cycle finishes.
     */
    public final void setTotalBlinks(int totalBlinks) {
        this.totalBlinks = totalBlinks;
    }
}
