/*
 * Continuation for a suspending call in ResultCollector: invokeSuspend stores the delivered value
 * in result, sets the sign bit of state, and calls repo.e(null, this) again.
 */
package ui.calibration;

import app.settings.tasks.ResultCollector;

public final class RepoCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;

    public final ResultCollector repo;

    public RepoCallContinuation(ResultCollector repo, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    // Resumes the collector's suspended call with the delivered result
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return repo.e(null, this);
    }
}
