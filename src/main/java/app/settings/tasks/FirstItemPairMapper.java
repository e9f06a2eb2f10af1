/*
 * Suspend lambda of three arguments that merges two flow values into one result, with the shape
 * chosen by variant. invoke builds a fresh instance, stores the first two arguments in value and
 * items, and runs invokeSuspend directly, which reads them back. Variant 0 pairs a Boolean with
 * the first list element. Variant 1 wraps the first list element and a user in a HomeUiState. Both
 * variants yield null while the list is empty or the other input is null.
 */
package app.settings.tasks;

import java.util.List;

public final class FirstItemPairMapper extends coroutines.SuspendLambda implements functions.Function3 {
    /**
     * 0 expects (Boolean, List, Continuation); any other value expects (List, User, Continuation).
     */
    public final int variant;
    public Object value;
    public List items;

    public FirstItemPairMapper(int arity, continuations.Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    /**
     * A new instance is made for each call, so the instance receiving the call only acts as a
     * template and its fields are not written.
     */
    @Override public final Object invoke(Object a1, Object a2, Object a3) {
        switch (variant) {
            case 0: {
                Boolean bool = (Boolean) a1;
                List list = (List) a2;
                continuations.Continuation cont = (continuations.Continuation) a3;
                FirstItemPairMapper mapper = new FirstItemPairMapper(3, cont, 0);
                mapper.value = bool;
                mapper.items = list;
                return mapper.invokeSuspend(basics.KotlinUnit.INSTANCE);
            }
            default: {
                List list = (List) a1;
                users.User user = (users.User) a2;
                continuations.Continuation cont = (continuations.Continuation) a3;
                FirstItemPairMapper mapper = new FirstItemPairMapper(3, cont, 1);
                mapper.items = list;
                mapper.value = user;
                return mapper.invokeSuspend(basics.KotlinUnit.INSTANCE);
            }
        }
    }

    @Override public final Object invokeSuspend(Object result) {
        switch (variant) {
            case 0: {
                intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                results.KotlinUtils.throwOnFailure(result);
                Boolean bool = (Boolean) this.value;
                List list = this.items;
                // Example: (TRUE, [a, b]) gives Pair(TRUE, a), while (TRUE, []) or (null, [a])
                // gives null; later elements are ignored.
                return (bool == null || list.isEmpty()) ? null : new basics.Pair(bool, list.get(0));
            }
            default: {
                intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                results.KotlinUtils.throwOnFailure(result);
                List list = this.items;
                users.User user = (users.User) this.value;
                // The first element is cast to EnergyBarSettings, so a list holding another
                // element type throws ClassCastException here.
                return (list.isEmpty() || user == null) ? null : new HomeUiState((entities.EnergyBarSettings) list.get(0), user);
            }
        }
    }
}
