/*
 * Supplies the AppDb binding: get() reads the Application from its provider and forwards it to
 * provideEnergyBarMainDB, which asks the AppModule singleton to build the database.
 */
package apps.ijp.energy.bar.curved.edition.di;

import android.app.Application;

import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEnergyBarMainDBFactory implements Factory<AppDb> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideEnergyBarMainDBFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDb get() {
    return provideEnergyBarMainDB(applicationProvider.get());
  }

  public static AppModule_ProvideEnergyBarMainDBFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideEnergyBarMainDBFactory(applicationProvider);
  }

  public static AppDb provideEnergyBarMainDB(Application application) {
    // A null result from the module is rejected here with a NullPointerException, so callers of
    // get() never receive a null AppDb.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnergyBarMainDB(application));
  }
}
