package apps.ijp.energy.bar.curved.edition;

import android.content.Intent;

import app.billing.subscription.BillingViewModel;
import app.ijp.billing_library.db.BillingLibraryModuleDB;
import app.settings.tasks.InjectedApplication;

import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb;
import apps.ijp.energy.bar.curved.edition.utils.AppConstantsKt;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class EBApplication extends InjectedApplication {
    /** Created once remote config is ready; EBSettings reads it as its billingViewModel. */
    public BillingViewModel billingViewModel;
    /** The rewarded ad PRActivity shows, usable until rewardedAdExpiryTime. */
    public RewardedAd rewardedAd;
    public long rewardedAdExpiryTime;
    private boolean remoteConfigActivated = false;
    private AppDb applicationDb;
    private BillingLibraryModuleDB database;

    @Override
    public void onCreate() {
        super.onCreate();
        getApplicationDb();
        getDatabase();
        initFirebase(FirebaseApp.DEFAULT_APP_NAME);
        initFirebase("centralFirebase");
        // There is no remote config service: the app's built-in values are its config, so it is
        // ready as soon as the application has started.
        remoteConfigActivated = true;
        sendBroadcast(new Intent(AppConstantsKt.REMOTE_CONFIG_ACTIVATION_LISTENER), AppConstantsKt.INTERNAL_PERMISSION_FOR_BROADCASTS);
        billingViewModel = new BillingViewModel(this, getDatabase().userDao());
        getRemoteConfigReady().setValue(true);
    }

    /**
     * The default project holds the users' licence documents (PurchaseHandler); "centralFirebase"
     * holds the subscriber records EBSettings.checkSubscriber looks up. Their options are
     * placeholders: this build is tied to no Firebase project.
     */
    private void initFirebase(String name) {
        for (FirebaseApp app : FirebaseApp.getApps(this)) {
            if (app.getName().equals(name)) return;
        }
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                .setApplicationId("1:000000000000:android:0000000000000000")
                .setApiKey("placeholder-api-key")
                .setProjectId(name)
                .build(), name);
    }

    public boolean getRemoteConfigActivated() {
        return remoteConfigActivated;
    }

    public synchronized AppDb getApplicationDb() {
        if (applicationDb == null) applicationDb = AppDb.create(this);
        return applicationDb;
    }

    public synchronized BillingLibraryModuleDB getDatabase() {
        if (database == null) database = BillingLibraryModuleDB.create(this);
        return database;
    }
}
