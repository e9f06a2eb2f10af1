/*
 * Runs one single-parameter update with a string value, chosen by kind: 0 uses colorStyleUpdater
 * and any other value thicknessUpdater. It follows the same order as LongUpdateCallable: take the
 * statement with a(), bind parameter 1, run c(), the update and m() on the database, then j() on
 * the database and j(statement) on the wrapper in nested finally blocks.
 */
package app.database2;

import G2.B_2;
import G2.K_2;
import L2.h_2;

import java.util.concurrent.Callable;

public final class StringUpdateCallable implements Callable {

    public final String value;
    public final DaoHolder holder;
    public final int kind;

    public StringUpdateCallable(DaoHolder daoHolder, String value, int kind) {
        this.kind = kind;
        this.holder = daoHolder;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                DaoHolder daoHolder = this.holder;
                B_2 database = daoHolder.database;
                 K_2 colorStyleUpdater = daoHolder.colorStyleUpdater;
                 h_2 statement = colorStyleUpdater.a();
                String str = this.value;
                // A null value is bound as SQL NULL with bindNull, as Android's bindString rejects
                // null; any other string, including an empty one, goes through bindString.
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                try {
                    database.c();
                    try {
                        statement.executeUpdateDelete();
                        database.m();
                        return B9.r_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    colorStyleUpdater.j(statement);
                }
            // Every kind other than 0, such as 1 or -1, takes this branch.
            default:
                DaoHolder daoHolder2 = this.holder;
                B_2 database2 = daoHolder2.database;
                 K_2 thicknessUpdater = daoHolder2.thicknessUpdater;
                 h_2 statement2 = thicknessUpdater.a();
                String str2 = this.value;
                if (str2 == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindString(1, str2);
                }
                try {
                    database2.c();
                    try {
                        statement2.executeUpdateDelete();
                        database2.m();
                        return B9.r_2.a;
                    } finally {
                        database2.j();
                    }
                } finally {
                    thicknessUpdater.j(statement2);
                }
        }
    }
}
