/*
 * Coroutine body whose create copies the captured flag, navigator and screen into a new instance.
 * invoke runs that instance's body at once and returns Unit without suspending.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

/**
 * When enabled, opens the "support" route and then writes FALSE to openSupportScreen.
 */
public final class SupportFlagResetter extends coroutines.SuspendLambda implements functions.Function2 {

    /**
     * Captured at construction; false makes invokeSuspend return Unit with no navigation and no
     * state write.
     */
    public final boolean enabled;
    public final navigation.Navigator supportEmail;
    public final EBSettings settings;

    public SupportFlagResetter(boolean enabled, navigation.Navigator supportEmail, EBSettings settings, continuations.Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.supportEmail = supportEmail;
        this.settings = settings;
    }

    @Override
    public final continuations.Continuation create(Object value, continuations.Continuation completion) {
        return new SupportFlagResetter(this.enabled, this.supportEmail, this.settings, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast; create ignores its value.
        SupportFlagResetter resetter = (SupportFlagResetter) create((concurrent.CoroutineScope) p1, (continuations.Continuation) p2);
        basics.KotlinUnit unit = basics.KotlinUnit.INSTANCE;
        resetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.KotlinUtils.throwOnFailure(result);

        if (enabled) {
            navigation.Navigator emailTarget = supportEmail;
            // The route is requested first, so openSupportScreen keeps its old value until
            // navigation has been asked for.
            helpers.CursorQueries.openRoute(emailTarget, "support");

            EBSettings target = settings;
            streams.MutableStateFlow startup = target.openSupportScreen;
            startup.updateState(null, Boolean.FALSE);
        }

        return basics.KotlinUnit.INSTANCE;
    }
}
