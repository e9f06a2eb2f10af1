/*
 * Holds the suspended state of LiveDataFactory.lookup: the repository, the resumed result and the
 * label bits. invokeSuspend re-enters lookup with only this object.
 */
package app.database2;

import app.data.LiveDataFactory;

public final class LookupContinuation extends H9.c_2 {
    public DaoHolder repository;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        this.labelBits |= Integer.MIN_VALUE;
        return LiveDataFactory.lookup(null, this);
    }

    public LookupContinuation(F9.d_2 completion) {
        super(completion);
    }
}
