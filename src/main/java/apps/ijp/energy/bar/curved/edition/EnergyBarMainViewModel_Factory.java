/*
 * Builds EnergyBarMainViewModel for Dagger. The generated graph calls create with a repository
 * provider and a UserDao provider. Each get then pulls one value from each provider and passes
 * both to the constructor. newInstance is the plain constructor call, for callers that already
 * hold both dependencies.
 */
package apps.ijp.energy.bar.curved.edition;

import app.ijp.billing_library.db.UserDao;

import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnergyBarMainViewModel_Factory implements Factory<EnergyBarMainViewModel> {
  private final Provider<EnergyBarMainRepo> energyBarMainRepoProvider;

  private final Provider<UserDao> userDaoProvider;

  public EnergyBarMainViewModel_Factory(Provider<EnergyBarMainRepo> energyBarMainRepoProvider,
      Provider<UserDao> userDaoProvider) {
    this.energyBarMainRepoProvider = energyBarMainRepoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public EnergyBarMainViewModel get() {
    // Both providers are read on every call, and a new ViewModel is constructed each time, so no
    // instance is cached here.
    return newInstance(energyBarMainRepoProvider.get(), userDaoProvider.get());
  }

  public static EnergyBarMainViewModel_Factory create(
      Provider<EnergyBarMainRepo> energyBarMainRepoProvider, Provider<UserDao> userDaoProvider) {
    return new EnergyBarMainViewModel_Factory(energyBarMainRepoProvider, userDaoProvider);
  }

  public static EnergyBarMainViewModel newInstance(EnergyBarMainRepo energyBarMainRepo,
      UserDao userDao) {
    return new EnergyBarMainViewModel(energyBarMainRepo, userDao);
  }
}
