/*
 * Holds the suspended state of LiveDataFactory.throttle: the repository, the forceRefresh flag,
 * the resumed result and the label bits. invokeSuspend re-enters throttle with only this object.
 */
package app.database2;

import app.data.LiveDataFactory;

public final class ThrottleContinuation extends H9.c_2 {
    public DaoHolder repository;
    public boolean forceRefresh;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        this.labelBits |= Integer.MIN_VALUE;
        return LiveDataFactory.throttle(null, 0L, false, this);
    }

    public ThrottleContinuation(F9.d_2 completion) {
        super(completion);
    }
}
