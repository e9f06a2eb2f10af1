/*
 * Holds the suspended state of LiveDataFactory.prune: the repository and id list, the resumed
 * result and the label bits. invokeSuspend re-enters prune with only this object.
 */
package app.database2;

import java.util.List;

import app.data.LiveDataFactory;

public final class PruneContinuation extends H9.c_2 {
    public DaoHolder repository;
    public List workSpecIds;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        this.labelBits |= Integer.MIN_VALUE;
        return LiveDataFactory.prune(null, null, this);
    }

    public PruneContinuation(F9.d_2 completion) {
        super(completion);
    }
}
