/*
 * Continuation that carries the resumed value back into EBApplication.getInstallReferrerData:
 * invokeSuspend stores the result, marks label, and calls that method again with itself so it can
 * pick up from its saved state.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBApplication;

public final class InstallReferrerContinuation extends H9.c_2 {
    public final EBApplication this$0;
    public Object result;
    public int label;

    public InstallReferrerContinuation(EBApplication eBApplication, F9.d_2 continuation) {
        super(continuation);
        this.this$0 = eBApplication;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getInstallReferrerData(this);
    }
}
