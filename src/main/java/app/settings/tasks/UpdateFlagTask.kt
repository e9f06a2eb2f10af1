/*
 * Builds a FlagCallable with 2 as its third argument and passes it to LiveDataFactory.create on
 * the daos' database.
 */
package app.settings.tasks

import app.database2.FlagCallable
import app.database2.LiveDataFactory

class UpdateFlagTask(private val owner: HomeViewModel, private val enabled: Boolean) {

    suspend operator fun invoke() {
        val daos = owner.repo.daos
        LiveDataFactory.create(daos.database, FlagCallable(daos, enabled, 2))
    }
}
