/*
 * Builds a PageRefreshCallable for the page index from the repository's daos, and passes it to
 * LiveDataFactory.create on their database.
 */
package app.settings.tasks

import app.database2.LiveDataFactory
import app.database2.PageRefreshCallable

class RefreshRowsTask(private val owner: HomeViewModel, private val pageIndex: Int) {

    suspend operator fun invoke() {
        val capturedDaos = owner.repo.daos
        LiveDataFactory.create(capturedDaos.database, PageRefreshCallable(capturedDaos, pageIndex, 0))
    }
}
