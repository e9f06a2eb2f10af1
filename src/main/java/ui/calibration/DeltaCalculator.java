/*
 * On each invoke, returns toPx(endY) − toPx(reference), reading the state's current value so the
 * result follows later changes; GradientBarConfigurator gives it minValue and endPointState.
 */
package ui.calibration;

import components.CalibrationHelpers;

import i0.W_2;

public final class DeltaCalculator implements kotlin.jvm.functions.Function0 {
    public final float reference;
    public final W_2 state;

    public DeltaCalculator(float reference, W_2 state) {
        this.reference = reference;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        float y = A0.c_2.g(((A0.c_2) state.getValue()).a);
        return CalibrationHelpers.toPx(y) - CalibrationHelpers.toPx(reference);
    }
}
