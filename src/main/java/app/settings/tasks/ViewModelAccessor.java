/*
 * Supplies one of three view-model lookups from the given EBSettings, picked by kind: 0 and 3 give
 * the default factory, 1, 4 and 6 the store, and 2, 5, 7 or any other value the default creation
 * extras.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

public final class ViewModelAccessor extends P9.m_2 implements O9.a_2 {

  public final int kind;

  public final EBSettings settings;

  public ViewModelAccessor(EBSettings settings, int kind) {
    super(0);
    this.kind = kind;
    this.settings = settings;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
      case 3: {
        return this.settings.getDefaultViewModelProviderFactory();
      }

      case 1:
      case 4:
      case 6: {
        return this.settings.getViewModelStore();
      }

      case 2:
      case 5:
      case 7:
      default: {
        return this.settings.getDefaultViewModelCreationExtras();
      }
    }
  }
}
