/*
 * Closeable database connection that covers exclusive and non-exclusive transactions, write-ahead
 * logging control, raw SQL execution, updates, compiled statements and queries.
 */
package app.sqlite2;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SQLiteConnection extends Closeable {
    void beginTransaction();

    /**
     * The query overloads accept a SupportQuery, with or without a CancellationSignal, or a raw
     * SQL string.
     */
    Cursor query(SupportQuery supportQuery, CancellationSignal cancellationSignal);

    boolean inTransaction();

    boolean isWriteAheadLoggingEnabled();

    void execute(Object[] args);

    boolean isReadOnly();

    Cursor query(SupportQuery supportQuery);

    void endTransaction();

    boolean isOpen();

    void setTransactionSuccessful();

    void beginTransactionNonExclusive();

    void enableWriteAheadLogging();

    void disableWriteAheadLogging();

    void execSQL(String sql);

    int update(ContentValues values, Object[] whereArgs);

    Statement compileStatement(String sql);

    Cursor query(String sql);
}
