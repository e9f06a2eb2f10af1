/*
 * Declares the entry point Dagger uses to set a CalibrationActivity's injected members.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.calibration.activity;

public interface CalibrationActivity_GeneratedInjector {
  void injectCalibrationActivity(CalibrationActivity calibrationActivity);
}
