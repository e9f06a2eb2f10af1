package app.purchase;

import f0.D2_2;

import java.util.List;

/**
 * Process-wide singleton whose state is all static. Each kb.f0_2 state has a kb.M_2 built over it,
 * and callers observe through the kb.M_2.
 */
public final class PremiumStateManager implements BillingCallbacks {
    public static final PremiumStateManager instance;
    public static final kb.f0_2 busyState;
    public static final kb.M_2 busyFlow;
    public static final kb.f0_2 selectedIndexState;
    public static final kb.M_2 selectedIndexFlow;
    public static final kb.f0_2 productsState;
    public static final kb.M_2 productsFlow;
    public static final kb.f0_2 readyState;
    public static final kb.M_2 readyFlow;
    public static hb.C0_2 activeJob;
    public static D2_2 billingClient;

    static {
        PremiumStateManager premiumStateManager = new PremiumStateManager();
        instance = premiumStateManager;
        kb.f0_2 busy = kb.S_2.b(Boolean.FALSE);
        busyState = busy;
        busyFlow = new kb.M_2(busy);
        kb.S_2.b(Boolean.FALSE);
        // The selected index stays at -1 until the first updateState call.
        int i = -1;
        selectedIndexState = kb.S_2.b(Integer.valueOf(i));
        selectedIndexFlow = new kb.M_2(selectedIndexState);
        kb.f0_2 products = kb.S_2.b(C9.B_2.a);
        productsState = products;
        productsFlow = new kb.M_2(products);
        kb.f0_2 ready = kb.S_2.b(Boolean.FALSE);
        readyState = ready;
        readyFlow = new kb.M_2(ready);
    }

    @Override
    public final void setBusy() {
        kb.f0_2 state;
        Object value;
        // The loop re-reads and retries until i returns true for the value just read. The new
        // value never depends on the old one, so any race simply ends in TRUE.
        do {
            state = busyState;
            value = state.getValue();
            ((Boolean) value).getClass();
        } while (!state.i(value, Boolean.TRUE));
    }

    /**
     * Cancelling the previous activeJob first means startQuery or startRefresh leaves at most one
     * task from this class running.
     */
    @Override
    public final void startQuery(String str) {
        y2.a_2.t(1, "duration");
        hb.u0_2 job = activeJob;
        if (job != null) {
            job.cancel(null);
        }
        ob.d_2 dispatcher = hb.N_2.a;
        // Each call builds a new scope, so this job is not tied to the previous job's scope.
        activeJob = hb.F_2.y(hb.F_2.c(mb.n_2.a), null, 0, new ConfigLoadTask(str, null), 3);
    }

    @Override
    public final void startRefresh(String str) {
        hb.u0_2 job = activeJob;
        if (job != null) {
            job.cancel(null);
        }
        ob.d_2 dispatcher = hb.N_2.a;
        activeJob = hb.F_2.y(hb.F_2.c(mb.n_2.a), null, 0, new ConfigSaveTask(str, null), 3);
    }

    @Override
    public final void clearBusy() {
        kb.f0_2 state;
        Object value;
        do {
            state = busyState;
            value = state.getValue();
            ((Boolean) value).getClass();
        } while (!state.i(value, Boolean.FALSE));
    }

    /**
     * The index is written before the list. For a short time, an observer of both flows can see
     * the new index alongside the old list.
     */
    @Override
    public final void updateState(int i, List list) {
        kb.f0_2 indexState;
        Object value;
        do {
            indexState = selectedIndexState;
            value = indexState.getValue();
            ((Number) value).intValue();
        } while (!indexState.i(value, Integer.valueOf(i)));
        kb.f0_2 listState;
        Object value2;
        do {
            listState = productsState;
            value2 = listState.getValue();
            List currentList = (List) value2;
        } while (!listState.i(value2, list));
    }

    @Override
    public final void cancelJob() {
        hb.u0_2 job = activeJob;
        if (job != null) {
            job.cancel(null);
        }
        // After cancelJob, activeJob stays null until the next startQuery or startRefresh.
        activeJob = null;
    }

    /**
     * Nothing in this class sets ready back to false, so once it is TRUE it stays TRUE for the
     * life of the process.
     */
    @Override
    public final void setReady() {
        kb.f0_2 state;
        Object value;
        do {
            state = readyState;
            value = state.getValue();
            ((Boolean) value).getClass();
        } while (!state.i(value, Boolean.TRUE));
    }
}
