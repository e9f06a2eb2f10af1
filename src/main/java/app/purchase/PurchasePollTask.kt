/*
 * Marks the loading manager busy and records the current status timestamp. It then keeps
 * refetching remote metadata, pushing each config into the view model. The loop ends when the
 * config's updatedAt passes the recorded timestamp or when time runs out. Busy is cleared after
 * the loop ends either way.
 */
package app.purchase

import entities.StatusEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import livedata.LiveDataHolder
import util.KotlinUtils

class PurchasePollTask(private val owner: PurchaseManager) {
    // Polls every 3 seconds for up to 3 minutes until the stored timestamp advances
    suspend fun poll() {
        owner.loadingManager.setBusy()

        val one = LiveDataHolder(owner.viewModel.statusFlow, 2)
        val tokens = one.first() as StatusEntity
        val originalTimestamp = tokens.timestamp

        val pollingStartTime = System.currentTimeMillis()
        // The value is in milliseconds, which is 3 minutes. The timeout is checked before the 3 s
        // delay, so a check at 179,999 ms still leads to a fetch at about 183 s.
        val pollingTimeout = 180_000

        while (true) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - pollingStartTime) >= pollingTimeout) {
                break
            }

            delay(3000)

            val fetched = owner.fetchMetadata(true)
            val config = KotlinUtils.toConfig(fetched)

            owner.viewModel.updateConfig(config)

            val newTimestamp = config.updatedAt.toDate().time

            if (originalTimestamp < newTimestamp) {
                val hasMultipleAdWatches = config.entries.size > 1
                // Ready is signalled only when the config has more than one entry and
                // notifyOnUpdate is set.
                if (hasMultipleAdWatches && owner.notifyOnUpdate) {
                    owner.loadingManager.setReady()
                }
                break
            }
        }
        owner.loadingManager.clearBusy()
    }
}
