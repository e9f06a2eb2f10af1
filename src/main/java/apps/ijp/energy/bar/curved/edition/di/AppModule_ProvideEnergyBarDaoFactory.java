/*
 * Supplies the EnergyBarMainDao binding: get() takes an AppDb from the provider and passes it to
 * provideEnergyBarDao, which delegates to the AppModule singleton.
 */
package apps.ijp.energy.bar.curved.edition.di;

import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb;
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEnergyBarDaoFactory implements Factory<EnergyBarMainDao> {
  private final Provider<AppDb> databaseProvider;

  public AppModule_ProvideEnergyBarDaoFactory(Provider<AppDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EnergyBarMainDao get() {
    return provideEnergyBarDao(databaseProvider.get());
  }

  public static AppModule_ProvideEnergyBarDaoFactory create(Provider<AppDb> databaseProvider) {
    return new AppModule_ProvideEnergyBarDaoFactory(databaseProvider);
  }

  public static EnergyBarMainDao provideEnergyBarDao(AppDb database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // missing DAO fails at injection time rather than at first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnergyBarDao(database));
  }
}
