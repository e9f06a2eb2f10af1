/*
 * Runs database hooks chosen by callbackType. In hook a, type 0 launches three seed tasks and type
 * 2 launches DatabaseSeedTask, all on dispatcher N_2.b. In hook b, type 1 deletes old finished
 * work rows inside a transaction. Every other type, in either hook, defers to the superclass.
 */
package app.database2;

import G2.A_2;

import androidx.work.impl.WorkDatabase;

import app.tasks.DatabaseSeedTask;

import hb.F_2;
import hb.N_2;

public final class DatabaseCallback extends A_2 {
    /**
     * Fixed at construction. It decides which branch each hook takes.
     */
    public final int callbackType;

    public DatabaseCallback(int callbackType) {
        super();
        this.callbackType = callbackType;
    }

    @Override
    public void a(L2.b_2 sqliteDatabase) {
        L2.b_2 database;
        switch (this.callbackType) {
            case 0:
                database = sqliteDatabase;
                P9.k.f(database, "db");
                ob.c_2 dispatcher = N_2.b;
                F_2.y(F_2.c(dispatcher), null, 0, new SeedSettingsTask(2, null), 3);
                F_2.y(F_2.c(dispatcher), null, 0, new SeedColorsTask(2, null), 3);
                F_2.y(F_2.c(dispatcher), null, 0, new SeedGridTask(2, null), 3);
                break;
            case 2:
                database = sqliteDatabase;
                P9.k.f(database, "db");
                F_2.y(F_2.c(N_2.b), null, 0, new DatabaseSeedTask(2, null), 3);
                break;
            default:
                super.a(sqliteDatabase);
                break;
        }
    }

    @Override
    public void b(L2.b_2 sqliteDatabase) {
        switch (this.callbackType) {
            case 1:
                super.b(sqliteDatabase);
                // The delete is committed only if setTransactionSuccessful is reached.
                // endTransaction in the finally block always closes the transaction, and the work
                // is rolled back if the delete throws.
                sqliteDatabase.beginTransaction();
                try {
                    int i = WorkDatabase.n;
                    // Example: if now is 1000000 and WorkDatabase.m is 100000, the cutoff is
                    // 900000. A finished row with period_start_time 500000 and
                    // minimum_retention_duration 300000 sums to 800000, which is below the cutoff,
                    // so it qualifies.
                    long cutoffTime = System.currentTimeMillis() - WorkDatabase.m;
                    // drop finished work past its retention time unless unfinished work still depends on it
                    sqliteDatabase.execSQL("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (period_start_time + minimum_retention_duration) < " + cutoffTime + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    sqliteDatabase.setTransactionSuccessful();
                    // The finally block runs before this break leaves the switch, so case 1 never
                    // reaches the default super.b call a second time.
                    break;
                } finally {
                    sqliteDatabase.endTransaction();
                }
            default:
                super.b(sqliteDatabase);
                break;
        }
    }
}
