package app.purchase

import androidx.compose.material3.SnackbarDuration

class IndefiniteSnackbarTask(private val message: String) {
    suspend fun show() {
        // Does nothing when snackbarHostState is null. The snackbar stays until it is dismissed.
        val hostState = PremiumStateManager.snackbarHostState ?: return
        hostState.showSnackbar(message, duration = SnackbarDuration.Indefinite)
    }
}
