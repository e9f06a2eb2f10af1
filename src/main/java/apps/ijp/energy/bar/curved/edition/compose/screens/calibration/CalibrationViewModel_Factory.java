/*
 * Builds CalibrationViewModel instances: get() pulls an EnergyBarMainRepo from the stored provider
 * and passes it to newInstance, which calls the constructor, while create wraps a provider in a
 * new factory.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration;

import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalibrationViewModel_Factory implements Factory<CalibrationViewModel> {
  private final Provider<EnergyBarMainRepo> energyBarMainRepoProvider;

  public CalibrationViewModel_Factory(Provider<EnergyBarMainRepo> energyBarMainRepoProvider) {
    this.energyBarMainRepoProvider = energyBarMainRepoProvider;
  }

  @Override
  public CalibrationViewModel get() {
    // Nothing is cached, so each call yields a new view model; whether the repository is shared
    // depends on the provider.
    return newInstance(energyBarMainRepoProvider.get());
  }

  public static CalibrationViewModel_Factory create(
      Provider<EnergyBarMainRepo> energyBarMainRepoProvider) {
    return new CalibrationViewModel_Factory(energyBarMainRepoProvider);
  }

  public static CalibrationViewModel newInstance(EnergyBarMainRepo energyBarMainRepo) {
    return new CalibrationViewModel(energyBarMainRepo);
  }
}
