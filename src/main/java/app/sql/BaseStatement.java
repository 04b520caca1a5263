/*
 * Shared base for statements tied to one SQLiteConnection and one SQL string. Here clearBindings
 * and reset do nothing except refuse to run once closed is true.
 */
package app.sql;

import androidx.room.n0_2;

import app.sqlite.SqlCursor;
import app.sqlite2.SQLiteConnection;

public abstract class BaseStatement implements SqlCursor {
    public final SQLiteConnection connection;
    public final String sql;
    public boolean closed;

    public BaseStatement(SQLiteConnection connection, String sql) {
        this.connection = connection;
        this.sql = sql;
    }

    /**
     * Called before statement operations; when closed is set, the method ends in a throw instead
     * of returning, after passing code 21 and the message to n0_2.K.
     */
    public final void checkNotClosed() {
        if (this.closed) {
            n0_2.K(21, "statement is closed");
            throw null;
        }
    }

    @Override
    public void clearBindings() {
        checkNotClosed();
    }

    @Override
    public void reset() {
        checkNotClosed();
    }
}
