/*
 * Keeps the given AppComponent and a helper provider created in the constructor by wrapping a new
 * HelperProvider.
 */
package app.settings.tasks;

public final class ActivityComponent implements j9.a_2, j9.e_2, l9.a_2 {

  public final m9.c_2 helperProvider;

  public final ActivityComponent self;

  public final AppComponent component;

  public ActivityComponent(AppComponent component) {
    this.self = this;
    this.component = component;
    this.helperProvider = m9.a_2.a(new HelperProvider());
  }
}
