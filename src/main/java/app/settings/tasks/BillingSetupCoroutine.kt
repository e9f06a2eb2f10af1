/*
 * Suspend lambda over a CoroutineScope that calls RemoteConfigSource.fetch with the application
 * and returns its result unchanged.
 */
package app.settings.tasks

import apps.ijp.energy.bar.curved.edition.EBApplication
import kotlinx.coroutines.CoroutineScope
import remote.RemoteConfigSource

class BillingSetupCoroutine(
    private val application: EBApplication,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        RemoteConfigSource.fetch(application)
}
