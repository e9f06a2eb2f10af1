/*
 * Same as TextRefreshCoroutine except the DaoTextTask gets 1 as its last argument before going to
 * U8.x_2.t.
 */
package app.settings.tasks

import kotlinx.coroutines.CoroutineScope
import storage.DaoTextTask

class TextUpdateCoroutine(
    private val repository: HomeViewModel,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.repository.dao
        U8.x_2.t(dao.database, DaoTextTask(dao, text, 1))
    }
}
