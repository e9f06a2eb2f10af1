/*
 * Builds four data providers, each a kind 0 DatabaseProvider wrapped through m9.a_2.a and told
 * apart by id: 0 billing DAO, 1 color repository, 2 color DAO, 3 app database. Each one reads its
 * inputs from this component when asked.
 */
package app.settings.tasks;

public final class AppComponent implements ApplicationInjector, j9.c_2, j9.g_2, l9.a_2 {

  public final AppComponent self;

  public final m9.c_2 appDbProvider;

  public final m9.c_2 billingDbProvider;

  public final m9.c_2 daoProvider;

  public final j.E_2 appModule;

  public final m9.c_2 repositoryProvider;

  public AppComponent(j.E_2 appModule) {
    this.self = this;
    this.appModule = appModule;
    this.billingDbProvider = m9.a_2.a(new DatabaseProvider(this, 0, 0));
    this.appDbProvider = m9.a_2.a(new DatabaseProvider(this, 3, 0));
    this.daoProvider = m9.a_2.a(new DatabaseProvider(this, 2, 0));
    this.repositoryProvider = m9.a_2.a(new DatabaseProvider(this, 1, 0));
  }
}
