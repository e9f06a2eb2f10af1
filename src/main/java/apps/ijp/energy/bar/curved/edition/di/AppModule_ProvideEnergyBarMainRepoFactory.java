/*
 * Supplies an EnergyBarMainRepo through the AppModule singleton: get() obtains an EnergyBarMainDao
 * from daoProvider and passes it to provideEnergyBarMainRepo, which forwards it to the module
 * method.
 */
package apps.ijp.energy.bar.curved.edition.di;

import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainDao;
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEnergyBarMainRepoFactory implements Factory<EnergyBarMainRepo> {
  private final Provider<EnergyBarMainDao> daoProvider;

  public AppModule_ProvideEnergyBarMainRepoFactory(Provider<EnergyBarMainDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public EnergyBarMainRepo get() {
    // The DAO provider is resolved on each call, and this factory keeps no instance of its own.
    return provideEnergyBarMainRepo(daoProvider.get());
  }

  public static AppModule_ProvideEnergyBarMainRepoFactory create(
      Provider<EnergyBarMainDao> daoProvider) {
    return new AppModule_ProvideEnergyBarMainRepoFactory(daoProvider);
  }

  public static EnergyBarMainRepo provideEnergyBarMainRepo(EnergyBarMainDao dao) {
    // A null repository from the module triggers a NullPointerException here instead of reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideEnergyBarMainRepo(dao));
  }
}
