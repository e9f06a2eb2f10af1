/*
 * Declares the entry point Dagger uses to inject a PRActivity's members.
 */
package apps.ijp.energy.bar.curved.edition.utils;

public interface PRActivity_GeneratedInjector {
  void injectPRActivity(PRActivity prActivity);
}
