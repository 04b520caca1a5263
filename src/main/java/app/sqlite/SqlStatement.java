/*
 * Closable statement that either advances with step or prepares a query into a SqlCursor.
 */
package app.sqlite;

public interface SqlStatement extends AutoCloseable {
    SqlCursor prepare(String query);
    boolean step();
}
