/*
 * Coroutine body that reports whether the application's billing view model marks the user as pro.
 * invoke builds a fresh instance through create and runs invokeSuspend, which finishes without
 * suspending and returns a Boolean.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBApplication;

import app.billing.subscription.BillingViewModel;

public final class ProStatusCheckCoroutine extends H9.i_2 implements O9.n_2 {
    public final EBApplication this$0;

    public ProStatusCheckCoroutine(EBApplication eBApplication, F9.d_2 continuation) {
        super(2, continuation);
        this.this$0 = eBApplication;
    }

    @Override
    public final F9.d_2 create(Object obj, F9.d_2 continuation) {
        return new ProStatusCheckCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProStatusCheckCoroutine) create((hb.E_2) obj, (F9.d_2) continuation)).invokeSuspend(B9.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G9.a_2 coroutineState = G9.a_2.COROUTINE_SUSPENDED;
        B7.b_2.V(obj);
        BillingViewModel billingViewModel = this.this$0.viewModel;
        kb.M_2 proStatus;
        boolean isPro;
        // A missing view model or proStatus gives false. Otherwise the result is true only when
        // the value read from proStatus.a equals Boolean.TRUE, so both null and false give false.
        if (billingViewModel != null && (proStatus = billingViewModel.proStatus) != null) {
            isPro = P9.k.a(((kb.f0_2) proStatus.a).getValue(), Boolean.TRUE);
        } else {
            isPro = false;
        }
        return Boolean.valueOf(isPro);
    }
}
