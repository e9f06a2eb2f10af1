/*
 * Suspend lambda that passes the repo DAO's database and a DaoIntTask of the index, with 2 as its
 * last argument, to U8.x_2.t.
 */
package app.settings.tasks

import kotlinx.coroutines.CoroutineScope
import storage.DaoIntTask

class IndexedRefreshCoroutine(
    private val repository: HomeViewModel,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.repo.daos
        U8.x_2.t(dao.database, DaoIntTask(dao, index, 2))
    }
}
