/*
 * Continuation for ResultCollector.e: invokeSuspend saves the resumed value and calls e again with
 * a null first argument and itself, so e can continue from the state recorded in label.
 */
package app.settings.tasks;

public final class SourceContinuation extends H9.c_2 {
    public Object result;
    public final ResultCollector source;
    public int label;

    public SourceContinuation(ResultCollector resultCollector, F9.d_2 continuation) {
        super(continuation);
        this.source = resultCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.source.e(null, this);
    }
}
