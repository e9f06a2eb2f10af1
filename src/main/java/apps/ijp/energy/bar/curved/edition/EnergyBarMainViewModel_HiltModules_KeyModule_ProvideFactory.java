/*
 * Dagger factory for the ViewModel key entry. Both get and the static provide call
 * KeyModule.provide and pass its result through Dagger's null check, so a null result throws here
 * instead of entering the key map.
 */
package apps.ijp.energy.bar.curved.edition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnergyBarMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EnergyBarMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EnergyBarMainViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single stateless instance is created only when create first touches this
   * class.
   */
  private static final class InstanceHolder {
    private static final EnergyBarMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnergyBarMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
