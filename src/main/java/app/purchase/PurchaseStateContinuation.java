/*
 * Suspended state for ResultCollector.collect. Each resume stores the result, sets the label's
 * sign bit and calls collect again with null and this continuation.
 */
package app.purchase;

import app.settings.tasks.ResultCollector;

public final class PurchaseStateContinuation extends H9.c_2 {
    public Object result;
    public int label;
    public final ResultCollector collector;

    public PurchaseStateContinuation(ResultCollector resultCollector, F9.d_2 continuation2) {
        super(continuation2);
        this.collector = resultCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.collect(null, this);
    }
}
