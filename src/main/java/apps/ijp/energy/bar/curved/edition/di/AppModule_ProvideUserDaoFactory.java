/*
 * Supplies the UserDao binding from the Application: get() pulls the Application from its provider
 * and hands it to provideUserDao, which delegates to the AppModule singleton.
 */
package apps.ijp.energy.bar.curved.edition.di;

import android.app.Application;

import app.ijp.billing_library.db.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideUserDaoFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(applicationProvider.get());
  }

  public static AppModule_ProvideUserDaoFactory create(Provider<Application> applicationProvider) {
    return new AppModule_ProvideUserDaoFactory(applicationProvider);
  }

  public static UserDao provideUserDao(Application application) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // injection of UserDao never yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserDao(application));
  }
}
