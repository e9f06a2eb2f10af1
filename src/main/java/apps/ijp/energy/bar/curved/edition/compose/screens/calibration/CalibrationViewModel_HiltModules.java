package apps.ijp.energy.bar.curved.edition.compose.screens.calibration;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CalibrationViewModel_HiltModules {
  private CalibrationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule adds are the same full class name. Renaming or moving
     * CalibrationViewModel means changing both together.
     */
    @Binds
    @IntoMap
    @StringKey("apps.ijp.energy.bar.curved.edition.compose.screens.calibration.CalibrationViewModel")
    public abstract ViewModel binds(CalibrationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "apps.ijp.energy.bar.curved.edition.compose.screens.calibration.CalibrationViewModel";
    }
  }
}
