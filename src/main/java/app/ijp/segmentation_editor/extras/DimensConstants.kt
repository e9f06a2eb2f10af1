/*
 * Shared Compose dimension; BAR_HEIGHT is eight density-independent pixels.
 */
package app.ijp.segmentation_editor.extras

import androidx.compose.ui.unit.dp

object DimensConstants {
    val BAR_HEIGHT = 8.dp
}
