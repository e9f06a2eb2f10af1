/*
 * Opens and hands out readable or writable SqliteDatabase handles, and is itself closed as a
 * Closeable.
 */
package app.database;

import java.io.Closeable;

public interface OpenHelper extends Closeable {
    SqliteDatabase getReadableDatabase();

    SqliteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
