/*
 * Runs one single-parameter update on a statement held by DaoHolder, chosen by kind: 0 uses
 * expiryPromptUpdater, 1 pluggedOutTimeUpdater, 2 trialExpiryUpdater and any other value
 * reviewRequestUpdater. Each branch takes a statement from its wrapper with a(), binds the long
 * value, then runs c(), the update and m() on the database, with j() on the database and
 * j(statement) on the wrapper in nested finally blocks. Every branch returns the same value,
 * B9.r_2.a.
 */
package app.database2;

import G2.B_2;
import G2.K_2;
import L2.h_2;

import java.util.concurrent.Callable;

public final class LongUpdateCallable implements Callable {

    public final DaoHolder holder;
    public final long value;
    /**
     * Any kind outside 0 to 2, including negatives, reaches the default branch, so kind 7 runs the
     * reviewRequestUpdater update.
     */
    public final int kind;

    public LongUpdateCallable(DaoHolder daoHolder, long value, int kind) {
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
                 K_2 expiryPromptUpdater = daoHolder.expiryPromptUpdater;
                 h_2 statement = expiryPromptUpdater.a();
                // Binds the long to parameter index 1, the first placeholder of the statement.
                statement.bindLong(1, this.value);
                try {
                    database.c();
                    try {
                        // The row count returned here is discarded; m() is reached only when the
                        // update returns normally, while the inner finally runs database j() on
                        // both the normal and the throwing path.
                        statement.executeUpdateDelete();
                        database.m();
                        return B9.r_2.a;
                    } finally {
                        database.j();
                    }
                } finally {
                    // The outer finally hands the statement back to the same wrapper it came from,
                    // even when the transaction steps throw.
                    expiryPromptUpdater.j(statement);
                }
            case 1:
                DaoHolder daoHolder2 = this.holder;
                 K_2 pluggedOutTimeUpdater = daoHolder2.pluggedOutTimeUpdater;
                B_2 database2 = daoHolder2.database;
                 h_2 statement2 = pluggedOutTimeUpdater.a();
                statement2.bindLong(1, this.value);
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
                    pluggedOutTimeUpdater.j(statement2);
                }
            case 2:
                DaoHolder daoHolder3 = this.holder;
                B_2 database3 = daoHolder3.database;
                 K_2 trialExpiryUpdater = daoHolder3.trialExpiryUpdater;
                 h_2 statement3 = trialExpiryUpdater.a();
                statement3.bindLong(1, this.value);
                try {
                    database3.c();
                    try {
                        statement3.executeUpdateDelete();
                        database3.m();
                        return B9.r_2.a;
                    } finally {
                        database3.j();
                    }
                } finally {
                    trialExpiryUpdater.j(statement3);
                }
            default:
                DaoHolder daoHolder4 = this.holder;
                B_2 database4 = daoHolder4.database;
                 K_2 reviewRequestUpdater = daoHolder4.reviewRequestUpdater;
                 h_2 statement4 = reviewRequestUpdater.a();
                statement4.bindLong(1, this.value);
                try {
                    database4.c();
                    try {
                        statement4.executeUpdateDelete();
                        database4.m();
                        return B9.r_2.a;
                    } finally {
                        database4.j();
                    }
                } finally {
                    reviewRequestUpdater.j(statement4);
                }
        }
    }
}
