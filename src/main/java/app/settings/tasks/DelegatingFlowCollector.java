/*
 * Wraps a source flow so that each collection passes the downstream collector through a
 * ResultCollector whose mode depends on variant. The b method builds that wrapper and hands it,
 * with the caller's continuation, to the source's b. COROUTINE_SUSPENDED is passed back unchanged
 * so the caller can suspend, and any other result is replaced by B9.r_2.a.
 */
package app.settings.tasks;

public final class DelegatingFlowCollector implements kb.g_2 {
    public final int variant;
    public final c2.u_2 flow;

    public DelegatingFlowCollector(c2.u_2 flow, int variant) {
        this.variant = variant;
        this.flow = flow;
    }

    @Override
    public final Object b(kb.h_2 collector, F9.d_2 continuation) {
        int i = this.variant;
        c2.u_2 source = this.flow;
        // Variants 0, 1 and 2 pass their own number to ResultCollector, variant 3 passes 5, and
        // every other value passes 6; for example, variant 7 builds ResultCollector(collector, 6).
        switch (i) {
            case 0:
                ResultCollector resultCollector = new ResultCollector(collector, 0);
                Object result = source.b(resultCollector, continuation);
                return result != G9.a_2.COROUTINE_SUSPENDED ? B9.r_2.a : result;
            case 1:
                ResultCollector resultCollector2 = new ResultCollector(collector, 1);
                Object result2 = source.b(resultCollector2, continuation);
                return result2 != G9.a_2.COROUTINE_SUSPENDED ? B9.r_2.a : result2;
            case 2:
                ResultCollector resultCollector3 = new ResultCollector(collector, 2);
                Object result3 = source.b(resultCollector3, continuation);
                return result3 != G9.a_2.COROUTINE_SUSPENDED ? B9.r_2.a : result3;
            case 3:
                Object result4 = source.b(new ResultCollector(collector, 5), continuation);
                return result4 != G9.a_2.COROUTINE_SUSPENDED ? B9.r_2.a : result4;
            default:
                Object result5 = source.b(new ResultCollector(collector, 6), continuation);
                return result5 != G9.a_2.COROUTINE_SUSPENDED ? B9.r_2.a : result5;
        }
    }
}
