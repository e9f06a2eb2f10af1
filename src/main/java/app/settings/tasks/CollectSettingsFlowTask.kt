/*
 * Pairs each billing status with the home view model's UI state and passes the latest pair to
 * CombinedStateTask.
 */
package app.settings.tasks

import apps.ijp.energy.bar.curved.edition.EBSettings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class CollectSettingsFlowTask(private val settings: EBSettings) {

    suspend operator fun invoke() {
        // Nothing is collected while billingStatus is null, and combine emits only after both
        // flows have produced a value.
        settings.billingStatus?.let { combined ->
            combine(combined, settings.homeViewModel().uiState) { status, state -> status to state }
                .collectLatest { CombinedStateTask(settings)(it) }
        }
    }
}
