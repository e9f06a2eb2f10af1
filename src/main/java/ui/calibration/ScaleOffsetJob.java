/*
 * Coroutine body that stores five times the given offset into a W_2 state, undoing the division by
 * 5 that StateSetter indexes 0–3 apply. invoke builds a fresh job through create and runs its body
 * at once with Unit; the body never returns COROUTINE_SUSPENDED.
 */
package ui.calibration;

import hb.E_2;

import i0.W_2;

public final class ScaleOffsetJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final long offset;
    public final W_2 offsetState;

    public ScaleOffsetJob(long offset, W_2 offsetState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.offset = offset;
        this.offsetState = offsetState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ScaleOffsetJob(offset, offsetState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScaleOffsetJob job = (ScaleOffsetJob) create((E_2) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here before the state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        long offsetValue = offset;
        // Stored offsets are kept at one fifth of their screen value
        long scaled = I3.a_2.l(A0.c_2.f(offsetValue) * 5.0f, A0.c_2.g(offsetValue) * 5.0f);
        A0.c_2 newOffset = new A0.c_2(scaled);
        offsetState.setValue(newOffset);
        return kotlin.Unit.INSTANCE;
    }
}
