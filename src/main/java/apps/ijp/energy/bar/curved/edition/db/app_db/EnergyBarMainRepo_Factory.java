/*
 * Creates EnergyBarMainRepo objects around an EnergyBarMainDao: get() fetches the DAO from the
 * provider and hands it to newInstance, which runs the constructor.
 */
package apps.ijp.energy.bar.curved.edition.db.app_db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnergyBarMainRepo_Factory implements Factory<EnergyBarMainRepo> {
  private final Provider<EnergyBarMainDao> energyBarMainDaoProvider;

  public EnergyBarMainRepo_Factory(Provider<EnergyBarMainDao> energyBarMainDaoProvider) {
    this.energyBarMainDaoProvider = energyBarMainDaoProvider;
  }

  @Override
  public EnergyBarMainRepo get() {
    // The DAO provider is queried on every call and no result is kept, so each get() returns a
    // fresh repository.
    return newInstance(energyBarMainDaoProvider.get());
  }

  public static EnergyBarMainRepo_Factory create(
      Provider<EnergyBarMainDao> energyBarMainDaoProvider) {
    return new EnergyBarMainRepo_Factory(energyBarMainDaoProvider);
  }

  public static EnergyBarMainRepo newInstance(EnergyBarMainDao energyBarMainDao) {
    return new EnergyBarMainRepo(energyBarMainDao);
  }
}
