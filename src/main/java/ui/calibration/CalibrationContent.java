/*
 * Builds the calibration screen each time invoke runs with a composer. It lays out an outer
 * full-size box holding a fixed-height surface, a bar view sized from endPointState and minValue,
 * an inner box with the calibration curve, and a button. The four point states are shared by every
 * helper built here: GradientBarConfigurator and OffsetUpdater read them to draw the bar, four
 * StateSetters write them from the curve, and SettingsClickAction reads them when the button is
 * pressed. Each helper is stored through the composer and rebuilt only when the inputs it is
 * checked against change.
 */
package ui.calibration;

import R0.H_2;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import components.CalibrationHelpers;

import f0.G0_2;
import f0.Q2_2;

import i0.W_2;
import i0.g0_2;

import util.AppTheme;

public final class CalibrationContent implements kotlin.jvm.functions.Function2 {
    public final Context context;
    /**
     * minValue is the reference subtracted from endY here and from handle g-components in
     * OffsetUpdater and SettingsClickAction; maxValue is subtracted from their f-components.
     */
    public final float minValue;
    public final float maxValue;
    public final CalibrationViewModel viewModel;
    public final W_2 endPointState;
    public final W_2 startPointState;
    public final W_2 nearPointState;
    public final W_2 farPointState;
    /**
     * Passed unchanged as the tenth argument to CalibrationHelpers.CalibrationCurve.
     */
    public final int flags;

    public CalibrationContent(Context context, float minValue, float maxValue,
                       CalibrationViewModel viewModel, W_2 endPointState,
                       W_2 startPointState, W_2 nearPointState,
                       W_2 farPointState, int flags) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.viewModel = viewModel;
        this.endPointState = endPointState;
        this.startPointState = startPointState;
        this.nearPointState = nearPointState;
        this.farPointState = farPointState;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.m_2 composer = (i0.m_2) obj;
        int changed = ((Number) obj2).intValue();

        // When the low two bits of changed equal 2 and y() reports true, M() is called and nothing
        // is emitted; any other bit pattern rebuilds the whole tree.
        if ((changed & 3) == 2) {
            i0.q_2 composerImpl = (i0.q_2) composer;
            if (composerImpl.y()) {
                composerImpl.M();
                return kotlin.Unit.INSTANCE;
            }
        }

        u0.n_2 boxModifier = u0.n_2.a;

        FillElement fillMax = androidx.compose.foundation.layout.c_2.c;
        u0.i_2 alignment = u0.b_2.a;
        H_2 boxMeasurePolicy = O.p_2.e(alignment, false);
        i0.q_2 composerImpl2 = (i0.q_2) composer;
        int compoundHash = composerImpl2.P;

        g0_2 currentLocalMap = composerImpl2.m();
        u0.q_2 materializedMax = u0.a_2.d(composer, fillMax);
        T0.j_2.j.getClass();
        T0.n_2 factory = T0.i_2.b;

        // Outer box node
        composerImpl2.V();
        if (composerImpl2.O) {
            composerImpl2.l(factory);
        } else {
            composerImpl2.e0();
        }

        T0.h_2 setMeasure = T0.i_2.e;
        i0.d_2.U(setMeasure, composer, boxMeasurePolicy);
        T0.h_2 setLocalMap = T0.i_2.d;
        i0.d_2.U(setLocalMap, composer, currentLocalMap);
        T0.h_2 setCompositeKeyHash = T0.i_2.f;
        // y2.a_2.o runs only when O is set or the value from H() differs from compoundHash, which
        // was read before the node opened.
        if (composerImpl2.O || !kotlin.jvm.internal.Intrinsics.areEqual(composerImpl2.H(), compoundHash)) {
            y2.a_2.o(compoundHash, composerImpl2, compoundHash, setCompositeKeyHash);
        }
        T0.h_2 setModifier = T0.i_2.c;
        i0.d_2.U(setModifier, composer, materializedMax);

        androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
        long backgroundColor = B0.w_2.b;
        u0.q_2 surfaceWidthModifier = androidx.compose.foundation.layout.c_2.c(boxModifier, 1.0f);
        Context ctx = this.context;
        // surfaceHeightPx comes from AppTheme.colorFor(ctx) and is resolved through the composer
        // before it sets the surface height; the width modifier uses fraction 1.0f.
        float surfaceHeightPx = AppTheme.colorFor(ctx);
        float surfaceHeight = AppTheme.resolve(surfaceHeightPx, composer);

        u0.q_2 surfaceHeightModifier = androidx.compose.foundation.layout.c_2.d(surfaceWidthModifier, surfaceHeight);
        Q2_2.a(surfaceHeightModifier,
                null,
                backgroundColor,
                0L,
                0.0f,
                0.0f,
                null,
                ComposableSingletons.surfaceContent,
                composer,
                12583296,
                122);

        // The bar's height is endY − minValue, resolved like the surface height; e.g. endY 900 and
        // minValue 200 give 700 before resolve, and an endY below minValue gives a negative value.
        float endY = A0.c_2.g(((A0.c_2) endPointState.getValue()).a);
        float totalHeightPx = endY - minValue;
        float totalHeightResolved = AppTheme.resolve(totalHeightPx, composer);
        u0.q_2 progressHeightModifier = androidx.compose.foundation.layout.c_2.d(boxModifier, totalHeightResolved);
        u0.q_2 progressBarAndroidView = androidx.compose.foundation.layout.c_2.c(progressHeightModifier, 1.0f);
        composerImpl2.R(-865970087);
        // This builder is checked only against minValue; endPointState is captured but not
        // checked, so with an unchanged minValue the object returned by H() is kept.
        boolean changedFloat = composerImpl2.c(minValue);
        Object gradientConfigurator = composerImpl2.H();
        if (changedFloat || gradientConfigurator == i0.l_2.a) {
            gradientConfigurator = new GradientBarConfigurator(minValue, endPointState, 0);
            composerImpl2.b0(gradientConfigurator);
        }
        kotlin.jvm.functions.Function1 androidViewInflater = (kotlin.jvm.functions.Function1) gradientConfigurator;
        composerImpl2.p(false);
        composerImpl2.R(-865905292);
        // Uses | rather than || so both c checks run on every pass; OffsetUpdater takes maxValue
        // first, so maxValue becomes its originX and minValue its originY.
        boolean changedFloatRef = composerImpl2.c(maxValue) | composerImpl2.c(minValue);
        Object updateFunction = composerImpl2.H();
        if (changedFloatRef || updateFunction == i0.l_2.a) {
            updateFunction = new OffsetUpdater(maxValue, minValue, startPointState, endPointState, nearPointState, farPointState);
            composerImpl2.b0(updateFunction);
        }
        kotlin.jvm.functions.Function1 updater = (kotlin.jvm.functions.Function1) updateFunction;
        composerImpl2.p(false);

        // OffsetUpdater casts its argument to MergedBarView, the type the index-0
        // GradientBarConfigurator returns, so the inflater and updater passed here must stay
        // paired.
        androidx.compose.ui.viewinterop.a_2.b(androidViewInflater, progressBarAndroidView, updater, composer, 0, 0);

        // Inner box node holding the calibration curve
        H_2 boxMeasurePolicy2 = O.p_2.e(alignment, false);
        int compoundHash2 = composerImpl2.P;

        g0_2 localMap2 = composerImpl2.m();
        u0.q_2 materializedMax2 = u0.a_2.d(composer, fillMax);

        composerImpl2.V();
        if (composerImpl2.O) {
            composerImpl2.l(factory);
        } else {
            composerImpl2.e0();
        }
        i0.d_2.U(setMeasure, composer, boxMeasurePolicy2);
        i0.d_2.U(setLocalMap, composer, localMap2);

        if (composerImpl2.O || !kotlin.jvm.internal.Intrinsics.areEqual(composerImpl2.H(), compoundHash2)) {
            y2.a_2.o(compoundHash2, composerImpl2, compoundHash2, setCompositeKeyHash);
        }

        i0.d_2.U(setModifier, composer, materializedMax2);

        // The same 20 pads the curve box and, through a different argument position, the button.
        float edgePadding = 20;
        u0.q_2 curveModifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.c_2.p(
                        androidx.compose.foundation.layout.a_2.n(boxModifier, 0.0f, edgePadding, 0.0f, 0.0f, 13)),
                1.0f);

        // Positions are read from the four states on each pass and handed to the curve as plain
        // packed longs; changes come back through the four setter functions below.
        long farPos = ((A0.c_2) farPointState.getValue()).a;
        long nearPos = ((A0.c_2) nearPointState.getValue()).a;
        long startPos = ((A0.c_2) startPointState.getValue()).a;
        long endPos = ((A0.c_2) endPointState.getValue()).a;

        // Unlike the other stored objects, the setters have no input check: each is built once
        // when H() returns i0.l_2.a and then reused with the state object captured on that pass.
        composerImpl2.R(1851188890);
        Object rememberedNearSetter = composerImpl2.H();
        if (rememberedNearSetter == i0.l_2.a) {
            // StateSetter indexes 0–3 divide the reported value by 5 before storing it, so these
            // states hold one fifth of what the curve reports.
            rememberedNearSetter = new StateSetter(nearPointState, 0);
            composerImpl2.b0(rememberedNearSetter);
        }
        kotlin.jvm.functions.Function1 nearPosUpdater = (kotlin.jvm.functions.Function1) rememberedNearSetter;

        Object rememberedFarSetter = com.google.android.gms.internal.ads.a_2.d(composerImpl2, false, 1851193914);
        if (rememberedFarSetter == i0.l_2.a) {
            rememberedFarSetter = new StateSetter(farPointState, 1);
            composerImpl2.b0(rememberedFarSetter);
        }
        kotlin.jvm.functions.Function1 farPosUpdater = (kotlin.jvm.functions.Function1) rememberedFarSetter;

        Object rememberedStartSetter = com.google.android.gms.internal.ads.a_2.d(composerImpl2, false, 1851198966);
        if (rememberedStartSetter == i0.l_2.a) {
            rememberedStartSetter = new StateSetter(startPointState, 2);
            composerImpl2.b0(rememberedStartSetter);
        }
        kotlin.jvm.functions.Function1 startPosUpdater = (kotlin.jvm.functions.Function1) rememberedStartSetter;

        Object rememberedEndSetter = com.google.android.gms.internal.ads.a_2.d(composerImpl2, false, 1851203894);
        if (rememberedEndSetter == i0.l_2.a) {
            rememberedEndSetter = new StateSetter(endPointState, 3);
            composerImpl2.b0(rememberedEndSetter);
        }
        kotlin.jvm.functions.Function1 endPosUpdater = (kotlin.jvm.functions.Function1) rememberedEndSetter;

        composerImpl2.p(false);

        int fl = this.flags;

        CalibrationHelpers.CalibrationCurve(curveModifier, farPos, nearPos, startPos, endPos,
                nearPosUpdater, farPosUpdater, startPosUpdater, endPosUpdater, fl, composer, 115015686);
        // Closes the inner box, so the button emitted next belongs to the outer box and is aligned
        // there with u0.b_2.w through boxScope.
        composerImpl2.p(true);

        composerImpl2.R(-865834657);
        CalibrationViewModel vm = this.viewModel;
        // Every check runs because of |; the action is rebuilt when the view model, minValue,
        // maxValue or context changes, but not when a point state object does.
        boolean changedMinMax = composerImpl2.h(vm) | composerImpl2.c(minValue) | composerImpl2.c(maxValue) | composerImpl2.h(ctx);

        Object saveSettings = composerImpl2.H();
        if (changedMinMax || saveSettings == i0.l_2.a) {
            // minValue becomes topOffset and maxValue leftOffset, matching the origins
            // OffsetUpdater uses.
            saveSettings = new SettingsClickAction(vm, minValue, maxValue, ctx, endPointState, startPointState, nearPointState, farPointState);
            composerImpl2.b0(saveSettings);
        }
        kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) saveSettings;
        composerImpl2.p(false);
        u0.q_2 boxAligned = boxScope.a(boxModifier, u0.b_2.w);

        u0.q_2 boxPadding = androidx.compose.foundation.layout.a_2.n(boxAligned, 0.0f, 0.0f, 0.0f, edgePadding, 7);

        G0_2.b(action,
                boxPadding,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                ComposableSingletons.buttonContent,
                composer,
                805306368,
                508);

        composerImpl2.p(true);
        return kotlin.Unit.INSTANCE;
    }
}
