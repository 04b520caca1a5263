/*
 * Binds values to statement parameters by index. bindDouble and bindLong take the value before the
 * index, while the other bind methods take the index first.
 */
package app.sqlite2;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(double value, int index);

    void bindLong(long value, int index);

    void bindNull(int index);

    void bindString(int index, String value);

    void clearBindings();
}
