/*
 * Holds four mutable DatabaseProvider references, each null until something assigns it.
 */
package app.settings.tasks;

public final class ProviderHolder implements i9.e_2, l9.a_2 {

  public DatabaseProvider providerFour;

  public DatabaseProvider providerOne;

  public DatabaseProvider providerThree;

  public DatabaseProvider providerTwo;
}
