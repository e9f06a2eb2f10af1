/*
 * Builds a LongUpdateCallable for the row key from the repository's daos, and passes it to
 * LiveDataFactory.create on their database.
 */
package app.settings.tasks

import app.database2.LiveDataFactory
import app.database2.LongUpdateCallable

class RemoveRecordTask(
    private val owner: HomeViewModel,
    private val rowKey: Long
) {

    suspend operator fun invoke() {
        val daos = owner.repo.daos
        LiveDataFactory.create(daos.database, LongUpdateCallable(daos, rowKey, 2))
    }
}
