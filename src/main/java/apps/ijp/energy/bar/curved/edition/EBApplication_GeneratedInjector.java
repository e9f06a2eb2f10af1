/*
 * SingletonC implements this one-method contract, which is how the application object gets its
 * fields injected.
 */
package apps.ijp.energy.bar.curved.edition;

public interface EBApplication_GeneratedInjector {
  void injectEBApplication(EBApplication eBApplication);
}
