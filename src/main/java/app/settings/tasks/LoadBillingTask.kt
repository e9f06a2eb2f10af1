/*
 * Returns RemoteConfigSource.load's result; SettingsSetupTask runs it on Dispatchers.IO and casts
 * it to Boolean.
 */
package app.settings.tasks

import apps.ijp.energy.bar.curved.edition.EBSettings
import config.RemoteConfigSource

class LoadBillingTask(private val settings: EBSettings) {

    suspend operator fun invoke(): Any? {
        return RemoteConfigSource.load(settings)
    }
}
