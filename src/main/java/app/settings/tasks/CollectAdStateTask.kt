/*
 * Collects the billing status flow, if one is set, and runs ShowHomeAdTask with each latest value.
 */
package app.settings.tasks

import apps.ijp.energy.bar.curved.edition.EBSettings
import kotlinx.coroutines.flow.collectLatest

class CollectAdStateTask(private val settings: EBSettings) {

    suspend operator fun invoke() {
        // collectLatest cancels an ad task that is still running when a newer status arrives.
        settings.billingStatus?.let { statusFlow ->
            statusFlow.collectLatest { ShowHomeAdTask(settings)(it) }
        }
    }
}
