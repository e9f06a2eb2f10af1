/*
 * Describes a closeable SQLite connection whose transactions, compiled statements, raw SQL and
 * cursor queries are reached only through this interface, so callers stay independent of the
 * concrete database class.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    SqliteStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    int getVersion();

    boolean inTransaction();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();

    Cursor query(SqliteQuery query);

    Cursor query(SqliteQuery query, CancellationSignal cancellationSignal);

    Cursor query(String query);

    void setTransactionSuccessful();
}
