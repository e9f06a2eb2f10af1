/*
 * Coroutine body that sets the billing state's feature text on an EBSettings screen to a fixed
 * label. create copies the captured screen into a new instance, and invoke runs that instance's
 * body at once and returns Unit without suspending.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

public final class LicenseRequiredUpdater extends coroutines.SuspendLambda implements functions.Function2 {

    public final EBSettings settings;

    public LicenseRequiredUpdater(EBSettings settings, continuations.Continuation completion) {
        super(2, completion);
        this.settings = settings;
    }

    @Override
    public final continuations.Continuation create(Object value, continuations.Continuation completion) {
        return new LicenseRequiredUpdater(settings, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast; create ignores its value.
        LicenseRequiredUpdater updater = (LicenseRequiredUpdater) create((concurrent.CoroutineScope) p1, (continuations.Continuation) p2);
        basics.KotlinUnit unit = basics.KotlinUnit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.KotlinUtils.throwOnFailure(result);

        EBSettings target = settings;
        app.purchase.PurchaseManager billingState = target.billingState;

        // A null billing state is skipped, so running this before the billing state exists changes
        // nothing.
        if (billingState != null) {
            billingState.feature = "New License Required";
        }

        return basics.KotlinUnit.INSTANCE;
    }
}
