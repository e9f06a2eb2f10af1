package app.purchase

import androidx.compose.material3.SnackbarDuration

class ConfigLoadTask(private val key: String) {
    suspend fun load() {
        // Does nothing when billingClient is null. The snackbar uses the short duration.
        val configId = PremiumStateManager.billingClient ?: return
        configId.showSnackbar(key, duration = SnackbarDuration.Short)
    }
}
