/*
 * Cursor over query rows with typed column getters, parameter binding and reset, closed through
 * AutoCloseable.
 */
package app.sqlite;

public interface SqlCursor extends AutoCloseable {
    boolean next();
    int getColumnCount();
    String getText(int index);
    long getLong(int index);
    double getDouble(int index);
    boolean isNull(int index);
    String getColumnName(int index);
    /**
     * True when column 0 holds a nonzero long; no other column is read.
     */
    default boolean getBoolean() { return getLong(0) != 0; }
    void reset();
    void bindText(int index, String value);
    /**
     * Takes the value before the index, unlike bindText.
     */
    void bindLong(long value, int index);
    void bindDouble(double value, int index);
    void bindNull(int index);
    void clearBindings();
}
