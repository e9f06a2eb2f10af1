/*
 * Sets the energyBarMainRepo and userDao fields on an Engine that already exists. injectMembers
 * asks each provider once per call and writes the results through the two static helpers, which
 * can also be used on their own to set a single field.
 */
package apps.ijp.energy.bar.curved.edition.service;

import app.ijp.billing_library.db.UserDao;

import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Engine_MembersInjector implements MembersInjector<Engine> {
  private final Provider<EnergyBarMainRepo> energyBarMainRepoProvider;

  private final Provider<UserDao> userDaoProvider;

  public Engine_MembersInjector(Provider<EnergyBarMainRepo> energyBarMainRepoProvider,
      Provider<UserDao> userDaoProvider) {
    this.energyBarMainRepoProvider = energyBarMainRepoProvider;
    this.userDaoProvider = userDaoProvider;
  }

  public static MembersInjector<Engine> create(
      Provider<EnergyBarMainRepo> energyBarMainRepoProvider, Provider<UserDao> userDaoProvider) {
    return new Engine_MembersInjector(energyBarMainRepoProvider, userDaoProvider);
  }

  @Override
  public void injectMembers(Engine instance) {
    // The repository is fetched and assigned before the UserDao, so if the UserDao provider
    // throws, the Engine is left with only energyBarMainRepo set.
    injectEnergyBarMainRepo(instance, energyBarMainRepoProvider.get());
    injectUserDao(instance, userDaoProvider.get());
  }

  public static void injectEnergyBarMainRepo(Engine instance, EnergyBarMainRepo energyBarMainRepo) {
    // Writing the field from this class requires Engine's fields to be visible within the package,
    // not private.
    instance.energyBarMainRepo = energyBarMainRepo;
  }

  public static void injectUserDao(Engine instance, UserDao userDao) {
    instance.userDao = userDao;
  }
}
