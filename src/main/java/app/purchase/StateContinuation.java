package app.purchase;

/**
 * Continuation for EmailSelector.pickEmail. Every resume passes false as the flag, whatever
 * the first call used.
 */
public final class StateContinuation extends H9.c_2 {
    public Object savedState;
    public boolean flag;
    public Object result;
    public int label;
    public final EmailSelector selector;

    public StateContinuation(EmailSelector emailSelector, H9.c_2 continuation2) {
        super(continuation2);
        this.selector = emailSelector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.selector.pickEmail(false, this);
    }
}
