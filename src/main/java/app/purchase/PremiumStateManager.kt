package app.purchase

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Process-wide singleton. Each state has a read-only flow built over it, and callers observe
 * through that flow.
 */
object PremiumStateManager : BillingCallbacks {
    val busyState = MutableStateFlow(false)
    val busyFlow = busyState.asStateFlow()
    // The selected index stays at -1 until the first updateState call.
    val selectedIndexState = MutableStateFlow(-1)
    val selectedIndexFlow = selectedIndexState.asStateFlow()
    val productsState = MutableStateFlow<List<*>>(emptyList<Any>())
    val productsFlow = productsState.asStateFlow()
    val readyState = MutableStateFlow(false)
    val readyFlow = readyState.asStateFlow()
    val premiumState = MutableStateFlow(false)
    val premiumTypeState = MutableStateFlow<String?>(null)
    var activeJob: Job? = null
    var snackbarHostState: SnackbarHostState? = null

    override fun setBusy() = busyState.update { true }

    /**
     * Cancelling the previous activeJob first means showError or showLoading leaves at most one
     * task from this class running.
     */
    override fun showError(message: String) {
        activeJob?.cancel()
        // Each call builds a new scope, so this job is not tied to the previous job's scope.
        activeJob = CoroutineScope(Dispatchers.Main).launch { ShortSnackbarTask(message).show() }
    }

    override fun showLoading(message: String) {
        activeJob?.cancel()
        activeJob = CoroutineScope(Dispatchers.Main).launch { IndefiniteSnackbarTask(message).show() }
    }

    override fun clearBusy() = busyState.update { false }

    /**
     * The index is written before the list. For a short time, an observer of both flows can see
     * the new index alongside the old list.
     */
    override fun updateState(index: Int, products: List<*>) {
        selectedIndexState.update { index }
        productsState.update { products }
    }

    override fun hide() {
        activeJob?.cancel()
        // After hide, activeJob stays null until the next showError or showLoading.
        activeJob = null
    }

    /**
     * Nothing in this class sets ready back to false, so once it is true it stays true for the
     * life of the process.
     */
    override fun setReady() = readyState.update { true }

    /** The restored subscription's premium flag and type, for process-wide observers. */
    fun update(isPremium: Boolean, premiumType: String?) {
        premiumState.value = isPremium
        premiumTypeState.value = premiumType
    }
}
