/*
 * Zero-argument Kotlin function that returns one of the activity's view model sources, chosen by
 * type: 0 gives the default factory, 1 the view model store, and any other value the default
 * creation extras. Each invoke reads the activity again rather than keeping a result.
 */
package app.rewards;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import apps.ijp.energy.bar.curved.edition.utils.PRActivity;

public final class ActivityViewModelSupplier extends Lambda implements Function0  {

    public final int type;
    public final PRActivity activity;

    public ActivityViewModelSupplier(PRActivity activity, int type) {
        super(0);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
