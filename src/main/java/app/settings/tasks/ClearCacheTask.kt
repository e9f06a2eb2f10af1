/*
 * Builds a FlagCallable from the repository's daos and the given flag, then passes it to
 * LiveDataFactory.create on their database.
 */
package app.settings.tasks

import app.database2.FlagCallable
import app.database2.LiveDataFactory

class ClearCacheTask(
    private val owner: HomeViewModel,
    private val enabled: Boolean
) {

    suspend operator fun invoke() {
        val daos = owner.repo.daos
        // This matches UpdateFlagTask except that the third argument is 0, not 2.
        val flag = FlagCallable(daos, enabled, 0)
        LiveDataFactory.create(daos.database, flag)
    }
}
