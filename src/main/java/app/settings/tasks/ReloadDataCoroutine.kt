/*
 * Suspend lambda handing the repository DAO's database and a DaoTask built with 2 to U8.x_2.t.
 */
package app.settings.tasks

import kotlinx.coroutines.CoroutineScope
import storage.DaoTask

class ReloadDataCoroutine(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = viewModel.repository.dao
        U8.x_2.t(dao.database, DaoTask(dao, 2))
    }
}
