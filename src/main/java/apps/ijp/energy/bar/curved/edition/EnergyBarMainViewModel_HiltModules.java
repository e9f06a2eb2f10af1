package apps.ijp.energy.bar.curved.edition;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EnergyBarMainViewModel_HiltModules {
  private EnergyBarMainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the class key of KeyModule.provide(); a mismatch leaves the
     * ViewModel unreachable from the factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EnergyBarMainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EnergyBarMainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EnergyBarMainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must match the @LazyClassKey in BindsModule exactly.
      return true;
    }
  }
}
