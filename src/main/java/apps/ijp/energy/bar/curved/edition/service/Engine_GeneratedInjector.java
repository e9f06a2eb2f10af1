/*
 * Declares the entry point Dagger uses to inject an Engine's members.
 */
package apps.ijp.energy.bar.curved.edition.service;

public interface Engine_GeneratedInjector {
  void injectEngine(Engine engine);
}
