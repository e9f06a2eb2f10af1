package apps.ijp.energy.bar.curved.edition.compose.screens.calibration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$CalibrationScreenKt` {
  internal val lambda_1: @Composable () -> Unit = {
  }
  /**
   * Row-scoped content showing only the Save label; lambda_1 renders nothing.
   */
  internal val lambda_2: @Composable (RowScope.() -> Unit) = {
    Text(
      text = "Save",
    )
  }
}
