/*
 * Resolves one dependency for AppComponent, chosen by kind and id: kind 0 gives data-layer objects
 * and any other kind gives view models. Inputs are fetched from the container's providers at get
 * time. A repository request therefore pulls the color DAO, which pulls the app database from the
 * application's lazy field. A null application or DAO raises NullPointerException, and an id
 * outside 0 to 3 raises AssertionError carrying that id.
 */
package app.settings.tasks;

import android.app.Application;

import app.ijp.billing_library.db.BillingLibraryModuleDB;

import apps.ijp.energy.bar.curved.edition.EBApplication;
import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb;

import ui.calibration.CalibrationViewModel;

import colors.ColorTableDao;
import app.database2.ColorTableRepository;

import misc.MiscViewModel;

import purchases.PurchaseDao;

import store.StoreViewModel;

public final class DatabaseProvider implements m9.c_2 {

  // 0 provides databases and data access, any other value provides view models
  public final int kind;

  public final AppComponent container;

  /**
   * Picks the object within a kind; both branches accept 0 to 3.
   */
  public final int id;

  public DatabaseProvider(AppComponent container, int id, int kind) {
    this.kind = kind;
    this.container = container;
    this.id = id;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0: {
        AppComponent component = this.container;
        int id = this.id;
        Object value;
        switch (id) {
          case 0: {
            // The application returned by wb.b_2.I is later cast to EBApplication, so any other
            // Application subclass fails with ClassCastException.
            Application app = wb.b_2.I((InjectedApplication) component.appModule.b);
            if (app == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            value = ((BillingLibraryModuleDB) ((EBApplication) app).billingDbLazy.getValue()).billingDao();
            if (value == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            break;
          }
          // Constructs a new repository each time this get runs, with the DAO taken from
          // daoProvider.
          case 1: {
            ColorTableDao dao = (ColorTableDao) component.daoProvider.get();
            P9.k.f(dao, "dao");
            value = new ColorTableRepository(dao);
            break;
          }
          case 2: {
            AppDb appDb = (AppDb) component.appDbProvider.get();
            P9.k.f(appDb, "database");
            value = appDb.colorTableDao();
            if (value == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            break;
          }
          case 3: {
            Application app = wb.b_2.I((InjectedApplication) component.appModule.b);
            if (app == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            // Reads the application's appDbLazy value rather than building the database here.
            value = (AppDb) ((EBApplication) app).appDbLazy.getValue();
            if (value == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            break;
          }
          default:
            throw new AssertionError(id);
        }
        return value;
      }
      default: {
        AppComponent component = this.container;
        int id = this.id;
        androidx.lifecycle.Z_2 viewModel;
        // Each id constructs a fresh view model. Ids 0 and 2 take the billing DAO from the
        // container, and ids 1 and 2 take the color repository.
        switch (id) {
          case 0:
            viewModel = new StoreViewModel((PurchaseDao) component.billingDbProvider.get());
            break;
          case 1:
            viewModel = new CalibrationViewModel((ColorTableRepository) component.repositoryProvider.get());
            break;
          case 2:
            viewModel = new HomeViewModel((ColorTableRepository) component.repositoryProvider.get(), (PurchaseDao) component.billingDbProvider.get());
            break;
          case 3:
            viewModel = new MiscViewModel();
            break;
          default:
            throw new AssertionError(id);
        }
        return viewModel;
      }
    }
  }
}
