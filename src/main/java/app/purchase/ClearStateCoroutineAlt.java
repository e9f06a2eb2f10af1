/*
 * Takes the same steps as ClearStateCoroutine: when run it calls EmailSelector.launchEmailPicker
 * on the selector fixed at construction and ends with B9.r_2.a. invoke makes a fresh instance
 * through create and runs it immediately.
 */
package app.purchase;

public final class ClearStateCoroutineAlt extends H9.i_2 implements O9.n_2 {
    public final EmailSelector selector;

    public ClearStateCoroutineAlt(EmailSelector emailSelector, F9.d_2 continuation2) {
        super(2, continuation2);
        this.selector = emailSelector;
    }

    @Override
    public final F9.d_2 create(Object obj, F9.d_2 continuation2) {
        return new ClearStateCoroutineAlt(this.selector, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast, so arguments of any other type throw ClassCastException here.
        ClearStateCoroutineAlt clearStateCoroutineAlt = (ClearStateCoroutineAlt) create((hb.E_2) obj, (F9.d_2) obj2);
        B9.r_2 unit = B9.r_2.a;
        clearStateCoroutineAlt.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G9.a_2 coroutineSingletons = G9.a_2.COROUTINE_SUSPENDED;
        B7.b_2.V(obj);
        EmailSelector.launchEmailPicker(this.selector);
        return B9.r_2.a;
    }
}
