/*
 * Closeable handle that names a database, switches write-ahead logging and returns its
 * SQLiteConnection.
 */
package app.sqlite2;

import java.io.Closeable;

public interface DatabaseHelper extends Closeable {
    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    SQLiteConnection getDatabase();
}
