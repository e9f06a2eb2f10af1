/*
 * Coroutine body that takes a pair of a running flag and the latest energy bar settings, reports
 * analytics and caches the settings on the EBSettings screen. On the first settings it sees
 * (cachedSettings still null), it may launch a RemoveRecordTask and request an in-app review,
 * depending on an intent flag, the notification dialog and the last-shown time. It then copies
 * fields into the screen, logs a style label and a bundle event, and stores the offset. A null
 * pair does nothing, and a missing firebaseAnalytics instance throws.
 */
package app.settings.tasks;

import android.content.Intent;
import android.os.Bundle;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SettingsAnalyticsLogger extends coroutines.SuspendLambda implements functions.Function2 {

    /**
     * Set by create from its first argument; invokeSuspend reads it back as the pair.
     */
    public Object input;
    public final EBSettings settings;

    public SettingsAnalyticsLogger(EBSettings settings, continuations.Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
    }

    @Override public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        SettingsAnalyticsLogger logger = new SettingsAnalyticsLogger(this.settings, continuation);
        logger.input = obj;
        return logger;
    }

    @Override public final Object invoke(Object a1, Object a2) {
        SettingsAnalyticsLogger logger = (SettingsAnalyticsLogger) create((basics.Pair) a1, (continuations.Continuation) a2);
        basics.KotlinUnit unit = basics.KotlinUnit.INSTANCE;
        logger.invokeSuspend(unit);
        return unit;
    }

    @Override public final Object invokeSuspend(Object result) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.KotlinUtils.throwOnFailure(result);

        basics.Pair pair = (basics.Pair) this.input;
        // A null pair ends the run without touching the screen or analytics.
        if (pair == null) {
            return basics.KotlinUnit.INSTANCE;
        }

        entities.EnergyBarSettings newSettings = (entities.EnergyBarSettings) pair.second;

        // Unboxing throws NullPointerException if the pair's first element is null.
        boolean isServiceRunning = ((Boolean) pair.first).booleanValue();
        String styleString = "";

        EBSettings settingsScreen = this.settings;
        FirebaseAnalytics firebaseAnalytics = settingsScreen.firebaseAnalytics;
        if (firebaseAnalytics == null) {
            checks.Intrinsics.throwUninitializedProperty("firebaseAnalytics");
            throw null;
        }
        String valueOf = String.valueOf(isServiceRunning);
        firebaseAnalytics.a.zzb("pener", valueOf);

        // Only the first delivery enters this block, because cachedSettings is assigned further
        // down on every run; later deliveries skip review and scheduling.
        if (settingsScreen.cachedSettings == null) {
            boolean handledByIntent = false;

            Intent intent = settingsScreen.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // The flag is read only when the intent has extras at all; otherwise it counts
                    // as false.
                    handledByIntent = intent.getBooleanExtra("probrrtrinkli", false);
                }
            }

            if (handledByIntent) {
                // nothing is scheduled when the launch intent carries the flag
            } else if (!settingsScreen.showNotificationDialog(false, newSettings, isServiceRunning)) {
                long lastShownTime = newSettings.lastShownTime;
                // Zero means never shown: a RemoveRecordTask is launched with the current time,
                // and a review is requested only when billingStatus holds TRUE.
                if (lastShownTime == 0L) {
                    HomeViewModel scheduleViewModel = settingsScreen.getMainViewModel();
                    long now = System.currentTimeMillis();
                    concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(scheduleViewModel), concurrent.Dispatchers.IO, 0, new RemoveRecordTask(scheduleViewModel, now, null), 2);

                    streams.StateFlow stateFlow = settingsScreen.billingStatus;
                    // A null billingStatus flow counts as not pro.
                    boolean isProUser = stateFlow != null ? checks.Intrinsics.areEqual(stateFlow.getValue(), Boolean.TRUE) : false;
                    if (isProUser) {
                        EBSettings.requestInAppReview(settingsScreen);
                    }
                } else if (Math.abs(System.currentTimeMillis() - lastShownTime) >= 604800000) { // one week in milliseconds
                    EBSettings.requestInAppReview(settingsScreen);

                    // In this branch the review is requested before the task is launched; in the
                    // zero case it comes after.
                    HomeViewModel scheduleViewModel = settingsScreen.getMainViewModel();
                    long now = System.currentTimeMillis();
                    concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(scheduleViewModel), concurrent.Dispatchers.IO, 0, new RemoveRecordTask(scheduleViewModel, now, null), 2);
                }
            }
        }

        // Assigned on every delivery, which closes the first-run block for later ones.
        settingsScreen.cachedSettings = newSettings;
        settingsScreen.expiryTime = newSettings.expiryTime;

        int barStyle = newSettings.barStyle;
        settingsScreen.colorStyle = barStyle;

        boolean darkMode = newSettings.darkMode;
        settingsScreen.dynamicColorSelected = darkMode;

        // Maps barStyle -1 through 3 to a label. Any other value leaves the label empty, so the
        // style event below is skipped. For example, barStyle 1 with darkMode set gives MSEG_D.
        if (barStyle == -1) {
            styleString = "S0L";
        } else if (barStyle == 0) {
            styleString = "SEG";
        } else if (barStyle == 1) {
            styleString = "MSEG";
        } else if (barStyle == 2) {
            styleString = "GSEG";
        } else if (barStyle == 3) {
            styleString = "GRAD";
        }

        if (darkMode && styleString.length() > 0 && !text.StringsKt.isBlank(styleString)) {
            styleString = styleString + "_D";
        }

        if (!(styleString.length() <= 0 || text.StringsKt.isBlank(styleString))) {
            FirebaseAnalytics analytics = settingsScreen.firebaseAnalytics;
            if (analytics == null) {
                checks.Intrinsics.throwUninitializedProperty("firebaseAnalytics");
                throw null;
            }
            analytics.a.zzb("coner", styleString);
        }

        FirebaseAnalytics analytics = settingsScreen.firebaseAnalytics;
        if (analytics == null) {
            checks.Intrinsics.throwUninitializedProperty("firebaseAnalytics");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Computed from colorStyle and dynamicColorSelected as assigned just above, so it reflects
        // newSettings.
        String ver = helpers.CursorQueries.versionLabel(settingsScreen.colorStyle, settingsScreen.dynamicColorSelected);
        bundle.putString("veler", ver);
        bundle.putBoolean("proler", isServiceRunning);

        // Added only when not running. The value is true when expiryTime is more than 5000 ms
        // ahead: expiry 10 s ahead gives true, 3 s ahead gives false, and an expiry in the past
        // gives false.
        if (!isServiceRunning) {
            bundle.putBoolean("haptren", (settingsScreen.expiryTime - System.currentTimeMillis()) > 5000L);
        }

        analytics.a(bundle, "ccabch");
        settingsScreen.isResumed = newSettings.offset;

        return basics.KotlinUnit.INSTANCE;
    }
}
