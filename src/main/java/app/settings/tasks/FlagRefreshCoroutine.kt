/*
 * Suspend lambda that passes the repository DAO's database and a DaoFlagTask built from the
 * enabled flag and 1 to U8.x_2.t.
 */
package app.settings.tasks

import kotlinx.coroutines.CoroutineScope
import storage.DaoFlagTask

class FlagRefreshCoroutine(
    private val repository: HomeViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.repository.dao
        U8.x_2.t(dao.database, DaoFlagTask(dao, enabled, 1))
    }
}
