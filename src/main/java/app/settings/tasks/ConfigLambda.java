/*
 * One function object whose kind picks among unrelated one-argument bodies: builder blocks for
 * remote config, ads, security, database versioning, app updates and module loading; two canvas
 * drawings; paired transform builders; integer mappers; and small predicates and handlers. Builder
 * bodies change their argument and return the shared B9.r_2.a value, while the rest return a
 * computed result. Instances nest: kind 2 installs kind 0, and kinds 19, 22 and 27 create kinds 23
 * to 26. Each body casts its argument, so passing another type throws ClassCastException.
 */
package app.settings.tasks;

import app.ijp.billing_library.db.BillingLibraryModuleDB;
import app.ijp.billing_library_appbundle.db.AppBundleBillingLibraryModuleDB;

import apps.ijp.energy.bar.curved.edition.EBApplication;
import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import effects.EmptyDisposable;

import f0.b2_2;

import framework.config.AdManagementBuilder;
import framework.config.AdPolicySettings;
import framework.config.AppUpdateBuilder;
import framework.config.DatabaseVersioningBuilder;
import framework.config.ModuleLoadingBuilder;
import framework.config.RemoteConfigBuilder;
import framework.config.SecurityBuilder;
import framework.core.FrameworkActivity;
import framework.managers.RemoteConfigManager;

public final class ConfigLambda implements O9.k {

  // Selects which lambda body this instance runs
  public final int kind;

  public ConfigLambda(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object p1) {
    // Used only by kind 21, as the result when the sheet value is Hidden.
    boolean fallback = false;
    // Shared result for bodies that act on their argument instead of computing a value.
    B9.r_2 unit = B9.r_2.a;
    switch (this.kind) {
      case 0: {
        boolean booleanValue = (Boolean) p1;
        int flags = EBApplication.flags;
        // Kind 2 installs this body as the preload strategy, so a true flag yields false and a
        // false flag yields true.
        return !booleanValue;
      }

      case 1: {
        RemoteConfigBuilder builder = (RemoteConfigBuilder) p1;
        int flags = EBApplication.flags;
        P9.k.f(builder, "$this$withRemoteConfig");
        builder.setInitializationFunction("sreq");
        builder.setFunctionRegion("us-central1");
        builder.setMinVersionConfigKey("verci");
        builder.setConfigKey("system");
        builder.setCacheExpirationHours(1);
        builder.setForceRefreshOnUpgrade(true);
        // 120000 ms is two minutes.
        builder.setTimeoutMs(120000L);
        return unit;
      }

      case 2: {
        AdManagementBuilder builder = (AdManagementBuilder) p1;
        int flags = EBApplication.flags;
        P9.k.f(builder, "$this$withAdManagement");
        builder.setEnableAppOpenAds(true);
        builder.setEnableRewardedAds(true);
        builder.setAdExpirationHours(4);
        builder.setPreloadStrategy(new ConfigLambda(0));
        return unit;
      }

      case 3: {
        SecurityBuilder builder = (SecurityBuilder) p1;
        int flags = EBApplication.flags;
        P9.k.f(builder, "$this$withSecurity");
        builder.setEcdhKeyAlias("framework_ecdh_key");
        builder.setEncryptionEnabled(true);
        builder.setHkdfSalt("pairing-salt");
        builder.setHkdfInfo("aes key");
        builder.setRequireSecureInitialization(true);
        return unit;
      }

      case 4: {
        DatabaseVersioningBuilder builder = (DatabaseVersioningBuilder) p1;
        int flags = EBApplication.flags;
        P9.k.f(builder, "$this$withDatabaseVersioning");
        builder.setAutoDetection(true);
        builder.setForceConfigFetchOnUpgrade(true);
        builder.setAllowInstanceQueries(true);
        // Adds the three database classes to the list that getDatabases() returns, so entries
        // already in it are kept.
        builder.getDatabases().addAll(C9.s_2.X(new Class[] { AppDb.class, BillingLibraryModuleDB.class, AppBundleBillingLibraryModuleDB.class }));
        return unit;
      }

      case 5: {
        AppUpdateBuilder builder = (AppUpdateBuilder) p1;
        int flags = EBApplication.flags;
        P9.k.f(builder, "$this$withAppUpdate");
        builder.setEnableInAppUpdates(true);
        builder.setForceUpdateBelowMinVersion(true);
        builder.setSuggestUpdateForLatestVersion(true);
        builder.setUpdateCheckIntervalHours(24);
        return unit;
      }

      case 6: {
        ModuleLoadingBuilder builder = (ModuleLoadingBuilder) p1;
        int flags = EBApplication.flags;
        P9.k.f(builder, "$this$withModuleLoading");
        builder.setDynamicModuleSupport(true);
        builder.setNativeLibraryLoading(true);
        builder.setRequireModuleLoading(true);
        return unit;
      }

      case 7: {
        D0.d_2 drawScope = (D0.d_2) p1;
        P9.k.f(drawScope, "$this$Canvas");
        B0.j_2 path = B0.M_2.h();
        path.g(0.0F, 2.0F);
        path.f(0.0F, 102.0F);
        path.d(10.0F, 0.0F, 102.0F, 2.0F, 102.0F, 2.0F);
        path.c();
        path.g(0.0F, 0.0F);
        // The first figure uses only fixed numbers, while the second takes its x from
        // A0.f_2.d(drawScope.h()) at heights 0 and 2. Only the second figure therefore depends on
        // the canvas passed in.
        path.f(A0.f_2.d(drawScope.h()), 0.0F);
        path.f(A0.f_2.d(drawScope.h()), 2.0F);
        path.f(0.0F, 2.0F);
        path.c();
        D0.d_2.k(drawScope, path, B0.w_2.e, D0.g_2.a, 52);
        return unit;
      }

      case 8: {
        D0.d_2 drawScope = (D0.d_2) p1;
        P9.k.f(drawScope, "$this$Canvas");
        B0.j_2 path = B0.M_2.h();
        path.g(0.0F, 2.0F);
        path.f(0.0F, 102.0F);
        // Differs from kind 7 only in the first four values passed to d.
        path.d(35.0F, 20.0F, 68.0F, 6.0F, 102.0F, 2.0F);
        path.c();
        path.g(0.0F, 0.0F);
        path.f(A0.f_2.d(drawScope.h()), 0.0F);
        path.f(A0.f_2.d(drawScope.h()), 2.0F);
        path.f(0.0F, 2.0F);
        path.c();
        D0.d_2.k(drawScope, path, B0.w_2.e, D0.g_2.a, 52);
        return unit;
      }

      case 9: {
        // Kinds 9, 20, 28 and the default all accept a String and return the shared result without
        // further work.
        P9.k.f((String) p1, "it");
        return unit;
      }

      case 10:
      case 11: {
        // Kinds 10 and 11 share this body.
        B0.Q_2 layer = (B0.Q_2) p1;
        P9.k.f(layer, "$this$graphicsLayer");
        layer.d(true);
        layer.e(new B0.q_2());
        return unit;
      }

      case 12: {
        // Kinds 12 to 15 hand the argument to a static method and return its result unchanged.
        return FrameworkActivity.contentTransition((H.q_2) p1);
      }

      case 13: {
        return RemoteConfigManager.applySettings((FirebaseRemoteConfigSettings.Builder) p1);
      }

      case 14: {
        return AdManagementBuilder.defaultPreloadStrategy((Boolean) p1);
      }

      case 15: {
        return AdPolicySettings.defaultPolicy((Boolean) p1);
      }

      case 16: {
        FirebaseRemoteConfigSettings.Builder builder = (FirebaseRemoteConfigSettings.Builder) p1;
        P9.k.f(builder, "$this$remoteConfigSettings");
        // 3600 seconds is one hour; kinds 16 and 17 run the same body.
        builder.setMinimumFetchIntervalInSeconds(3600L);
        return unit;
      }

      case 17: {
        FirebaseRemoteConfigSettings.Builder builder = (FirebaseRemoteConfigSettings.Builder) p1;
        P9.k.f(builder, "$this$remoteConfigSettings");
        builder.setMinimumFetchIntervalInSeconds(3600L);
        return unit;
      }

      case 18: {
        P9.k.f((i0.G_2) p1, "$this$DisposableEffect");
        return new EmptyDisposable();
      }

      case 19: {
        P9.k.f((H.q_2) p1, "$this$AnimatedContent");
        // Kinds 19, 22 and 27 build the same pair and differ only in the mapper of the second
        // half: kind 24, 26 or 25, each of which negates its integer. The first half uses kind 23,
        // which passes its integer through. An input of 40 therefore gives 40 to the first half
        // and -40 to the second.
        return c6.a_2.O(H.P_2.a(I.e_2.r(800, 0, I.C_2.a, 2), 2).a(H.P_2.c(new ConfigLambda(23))),
            H.P_2.b(null, 3).a(H.P_2.d(new ConfigLambda(24))));
      }

      case 20: {
        P9.k.f((String) p1, "skuID");
        return unit;
      }

      case 21: {
        b2_2 sheetValue = (b2_2) p1;
        P9.k.f(sheetValue, "it");
        // Every value other than Hidden gives true, and Hidden gives false.
        return sheetValue != b2_2.Hidden ? true : fallback;
      }

      case 22: {
        P9.k.f((H.q_2) p1, "$this$AnimatedContent");
        return c6.a_2.O(H.P_2.a(I.e_2.r(800, 0, I.C_2.a, 2), 2).a(H.P_2.c(new ConfigLambda(23))),
            H.P_2.b(null, 3).a(H.P_2.d(new ConfigLambda(26))));
      }

      case 23: {
        Integer integer = (Integer) p1;
        // Unboxing makes a null input throw NullPointerException; any other Integer is returned as
        // the same object.
        integer.intValue();
        return integer;
      }

      case 24: {
        // Negation overflows for Integer.MIN_VALUE, which maps to itself; otherwise 5 becomes -5.
        return -((Integer) p1).intValue();
      }

      case 25: {
        return -((Integer) p1).intValue();
      }

      case 26: {
        return -((Integer) p1).intValue();
      }

      case 27: {
        P9.k.f((H.q_2) p1, "$this$AnimatedContent");
        return c6.a_2.O(H.P_2.a(I.e_2.r(800, 0, I.C_2.a, 2), 2).a(H.P_2.c(new ConfigLambda(23))),
            H.P_2.b(null, 3).a(H.P_2.d(new ConfigLambda(25))));
      }

      case 28: {
        P9.k.f((String) p1, "skuID");
        return unit;
      }

      default: {
        P9.k.f((String) p1, "skuID");
        return unit;
      }
    }
  }
}
