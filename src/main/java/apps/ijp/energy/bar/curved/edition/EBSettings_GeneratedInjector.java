package apps.ijp.energy.bar.curved.edition;

public interface EBSettings_GeneratedInjector {
  void injectEBSettings(EBSettings eBSettings);
}
