package app.settings.tasks

class DeleteByIdTask(
    private val owner: HomeViewModel,
    private val rowKey: Long
) {

    suspend operator fun invoke() {
        val daos = owner.repo.daos
        val db = daos.database
        db.b()
        val pool = daos.gridDataDeleter
        val stmt = pool.a()
        // SQLite binding indexes start at 1, so rowKey fills the first placeholder.
        stmt.bindLong(1, rowKey)
        // Runs the prepared delete inside a transaction and hands the statement back afterwards
        try {
            db.c()
            try {
                stmt.executeUpdateDelete()
                db.m()
            } finally {
                db.j()
            }
        } finally {
            pool.j(stmt)
        }
    }
}
