/*
 * Suspend lambda passing the repository DAO's database and a DaoTextTask of the text, with 0 as
 * its last argument, to U8.x_2.t.
 */
package app.settings.tasks

import kotlinx.coroutines.CoroutineScope
import storage.DaoTextTask

class TextRefreshCoroutine(
    private val repository: HomeViewModel,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.repository.dao
        U8.x_2.t(dao.database, DaoTextTask(dao, text, 0))
    }
}
