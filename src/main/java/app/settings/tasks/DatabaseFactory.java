/*
 * Creates one of three database objects for the application, chosen by kind: 0 asks
 * BillingLibraryModuleDB.Companion.m, 1 builds AppDb, and any other value builds
 * AppBundleBillingLibraryModuleDB. Both building paths lock on their companion object, recheck the
 * class's INSTANCE field and store the result there. Later invocations then return the stored
 * object instead of building again.
 */
package app.settings.tasks;

import android.content.Context;

import app.ijp.billing_library.db.BillingLibraryModuleDB;
import app.ijp.billing_library_appbundle.db.AppBundleBillingLibraryModuleDB;

import apps.ijp.energy.bar.curved.edition.EBApplication;
import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb;

import bundle.BundleDbCallback;

import colors.AppDbCallback;

public final class DatabaseFactory implements O9.a_2 {

  public final int kind;

  public final EBApplication application;

  public DatabaseFactory(EBApplication application, int kind) {
    this.kind = kind;
    this.application = application;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        int flags = EBApplication.flags;
        return BillingLibraryModuleDB.Companion.m(this.application);
      }

      case 1: {
        EBApplication context = this.application;
        int flags = EBApplication.flags;
        K6.e_2 lock = AppDb.Companion;
        P9.k.f(context, "context");
        AppDb instance = AppDb.INSTANCE;
        // Double-checked creation of the shared database instance
        if (instance == null) {
          synchronized (lock) {
            // Reread under the lock so that a thread that waited here finds the instance the first
            // thread stored and does not build a second one.
            instance = AppDb.INSTANCE;
            if (instance == null) {
              G2.z_2 builder = a.a_2.s(context, AppDb.class, "energy_bar_db");
              AppDbCallback callback = new AppDbCallback(0);
              builder.d.add(callback);
              builder.a(AppDb.thirdMigration, AppDb.secondMigration, AppDb.firstMigration);
              builder.c();
              instance = AppDb.INSTANCE = (AppDb) builder.b();
            }
          }
        }
        return instance;
      }

      // Covers kind 2 and every other value besides 0 and 1.
      default: {
        Context context = this.application;
        int flags = EBApplication.flags;
        K6.e_2 lock = AppBundleBillingLibraryModuleDB.Companion;
        P9.k.f(context, "context");
        AppBundleBillingLibraryModuleDB instance = AppBundleBillingLibraryModuleDB.INSTANCE;
        if (instance == null) {
          synchronized (lock) {
            instance = AppBundleBillingLibraryModuleDB.INSTANCE;
            if (instance == null) {
              // The builder and the callback get getApplicationContext() rather than the object
              // that was passed in.
              Context applicationContext = context.getApplicationContext();
              P9.k.e(applicationContext, "getApplicationContext(...)");
              G2.z_2 builder = a.a_2.s(applicationContext, AppBundleBillingLibraryModuleDB.class,
                  "app_bundle_user_db_2");
              BundleDbCallback callback = new BundleDbCallback(applicationContext);
              builder.d.add(callback);
              // Unlike the AppDb path, no migrations are registered before the build.
              builder.c();
              instance = AppBundleBillingLibraryModuleDB.INSTANCE = (AppBundleBillingLibraryModuleDB) builder.b();
            }
          }
        }
        return instance;
      }
    }
  }
}
