package app.purchase

import androidx.compose.material3.SnackbarDuration

class ShortSnackbarTask(private val message: String) {
    suspend fun show() {
        // Does nothing when snackbarHostState is null. The snackbar uses the short duration.
        val hostState = PremiumStateManager.snackbarHostState ?: return
        hostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }
}
