/*
 * Passes the repo DAO's database and a DaoIntTask of the index to U8.x_2.t; unlike
 * IndexedRefreshCoroutine, the task's last argument is 1.
 */
package app.settings.tasks

import kotlinx.coroutines.CoroutineScope
import storage.DaoIntTask

class IndexedUpdateCoroutine(
    private val repository: HomeViewModel,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.repo.daos
        U8.x_2.t(dao.database, DaoIntTask(dao, index, 1))
    }
}
