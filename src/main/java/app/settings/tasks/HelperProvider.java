/*
 * Each get call returns a newly constructed i9.h_2 object; nothing is cached here.
 */
package app.settings.tasks;

public final class HelperProvider implements m9.c_2 {

  @Override
  public final Object get() {
    return new i9.h_2();
  }
}
