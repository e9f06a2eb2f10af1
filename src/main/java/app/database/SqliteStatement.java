/*
 * Adds insert and update/delete execution to a SqliteProgram, returning a long and an int result.
 */
package app.database;

public interface SqliteStatement extends SqliteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
