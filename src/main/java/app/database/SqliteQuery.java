/*
 * Supplies SQL text and its argument count, and binds those arguments to a SqliteProgram.
 */
package app.database;

public interface SqliteQuery {
    void bindTo(SqliteProgram program);

    int argCount();

    String getSql();
}
