package app.purchase;

/**
 * Continuation for EmailSelector.getEmail. savedState carries a value from before a
 * suspension to after it.
 */
public final class TaskContinuation extends H9.c_2 {
    public Object savedState;
    public Object result;
    public int label;
    public final EmailSelector selector;

    public TaskContinuation(EmailSelector emailSelector, H9.c_2 continuation2) {
        super(continuation2);
        this.selector = emailSelector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.selector.getEmail(this);
    }
}
