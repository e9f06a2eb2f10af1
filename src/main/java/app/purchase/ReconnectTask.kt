/*
 * Collects the view model's status flow, wrapped twice in LiveDataHolder, with a StatusCollector
 * built from the owner.
 */
package app.purchase

import collectors.StatusCollector
import livedata.LiveDataHolder

class ReconnectTask(private val owner: PurchaseManager) {
    suspend fun reconnect() {
        val one = LiveDataHolder(LiveDataHolder(owner.viewModel.statusFlow, 2), 1)
        one.collect(StatusCollector(owner, 6))
    }
}
