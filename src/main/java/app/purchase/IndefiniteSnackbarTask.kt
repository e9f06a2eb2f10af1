package app.purchase

import androidx.compose.material3.SnackbarDuration

class ConfigSaveTask(private val key: String) {
    suspend fun save() {
        // Does nothing when billingClient is null. The snackbar stays until it is dismissed.
        val configId = PremiumStateManager.billingClient ?: return
        configId.showSnackbar(key, duration = SnackbarDuration.Indefinite)
    }
}
