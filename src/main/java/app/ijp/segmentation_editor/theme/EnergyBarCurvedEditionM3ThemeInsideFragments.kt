package app.ijp.segmentation_editor.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The editor's Material 3 theme. It takes the host's colour scheme, typography and shapes, so the
 * editor's primary colour is the one the home screen hands to the view model.
 */
@Composable
fun EnergyBarCurvedEditionM3ThemeInsideFragments(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
