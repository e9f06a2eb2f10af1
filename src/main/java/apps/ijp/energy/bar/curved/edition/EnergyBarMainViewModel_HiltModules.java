package apps.ijp.energy.bar.curved.edition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EnergyBarMainViewModel_HiltModules {
  private EnergyBarMainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string returned by KeyModule.provide(); a mismatch leaves the
     * ViewModel unreachable from the factory.
     */
    @Binds
    @IntoMap
    @StringKey("apps.ijp.energy.bar.curved.edition.EnergyBarMainViewModel")
    public abstract ViewModel binds(EnergyBarMainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey in BindsModule exactly.
      return "apps.ijp.energy.bar.curved.edition.EnergyBarMainViewModel";
    }
  }
}
