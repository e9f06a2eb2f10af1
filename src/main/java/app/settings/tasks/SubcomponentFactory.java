/*
 * Stores the AppComponent it is constructed with in the public final component field.
 */
package app.settings.tasks;

import injection.ComponentBuilder;

public final class SubcomponentFactory implements ComponentBuilder, l9.a_2 {

  public final AppComponent component;

  public SubcomponentFactory(AppComponent component) {
    this.component = component;
  }
}
