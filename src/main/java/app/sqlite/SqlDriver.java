/*
 * Compiles SQL text into a SqlStatement and reports whether the driver is open.
 */
package app.sqlite;

public interface SqlDriver {
    SqlStatement prepare(String sql);
    boolean isOpen();
}
