/*
 * Coroutine body that copies each incoming n3.a_2 value onto HomeViewModel.user. create makes a
 * new instance that holds the value in L$0, and invoke runs its invokeSuspend straight away.
 * Instances share nothing but the view model.
 */
package app.settings.tasks;

public final class RepositoryResultCoroutine extends H9.i_2 implements O9.n_2 {
    public Object L$0;
    public final HomeViewModel this$0;

    public RepositoryResultCoroutine(HomeViewModel homeViewModel, F9.d_2 continuation) {
        super(2, continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final F9.d_2 create(Object obj, F9.d_2 continuation) {
        RepositoryResultCoroutine repositoryResultCoroutine = new RepositoryResultCoroutine(this.this$0, continuation);
        repositoryResultCoroutine.L$0 = obj;
        return repositoryResultCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invoke returns B9.r_2.a itself, not what invokeSuspend returns; the two match here
        // because the body never suspends.
        RepositoryResultCoroutine repositoryResultCoroutine = (RepositoryResultCoroutine) create((n3.a_2) obj, (F9.d_2) continuation);
        B9.r_2 unit = B9.r_2.a;
        repositoryResultCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G9.a_2 coroutineState = G9.a_2.COROUTINE_SUSPENDED;
        B7.b_2.V(obj);
        // Stores the latest result on the view model.
        n3.a_2 result = (n3.a_2) this.L$0;
        this.this$0.user = result;
        return B9.r_2.a;
    }
}
