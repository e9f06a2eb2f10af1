/*
 * Fills in the FirebaseProjectBuilder given to invoke. A variant of 0 selects the primary project
 * setup, and any other value selects an additional project setup. Both set the given
 * firebaseOptions, turn anonymous auth on, turn app check off and use region us-central1. Only the
 * additional setup also sets the project id to centralFirebase.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBApplication;

import framework.config.FirebaseProjectBuilder;

public final class FirebaseProjectSetup implements O9.k {
    public final int variant;
    public final B7.m_2 firebaseOptions;

    public FirebaseProjectSetup(B7.m_2 firebaseOptions, int variant) {
        this.variant = variant;
        this.firebaseOptions = firebaseOptions;
    }

    @Override
    public final Object invoke(Object obj) {
        B9.r_2 unit = B9.r_2.a;
        int i = this.variant;
        final B7.m_2 firebaseOptions = this.firebaseOptions;
        // The argument must be a FirebaseProjectBuilder; any other type fails this cast with a
        // ClassCastException before anything is configured.
        FirebaseProjectBuilder frameworkConfig = (FirebaseProjectBuilder) obj;
        int i2 = EBApplication.INIT_FLAG;
        switch (i) {
            case 0:
                P9.k.f(frameworkConfig, "$this$primaryProject");
                frameworkConfig.setFirebaseOptions(firebaseOptions);
                frameworkConfig.setAnonymousAuth(true);
                frameworkConfig.setAppCheck(false);
                frameworkConfig.setRegion("us-central1");
                return unit;
            default:
                P9.k.f(frameworkConfig, "$this$additionalProject");
                frameworkConfig.setFirebaseOptions(firebaseOptions);
                frameworkConfig.setProjectId("centralFirebase");
                frameworkConfig.setAnonymousAuth(true);
                frameworkConfig.setAppCheck(false);
                frameworkConfig.setRegion("us-central1");
                return unit;
        }
    }
}
