/*
 * Builds a TimedAction from the repository's daos, the given time and the flag, and runs it
 * through TransactionRunner on their database.
 */
package app.settings.tasks

import app.database2.TimedAction
import app.transactions.TransactionRunner

class DeleteEntryTask(
    private val owner: HomeViewModel,
    private val timeMillis: Long,
    private val enabled: Boolean
) {

    suspend operator fun invoke() {
        val daos = owner.repo.daos
        TransactionRunner.run(daos.database, TimedAction(daos, timeMillis, enabled))
    }
}
