/*
 * A factory class that holds one wrapped value whose required type depends on the method called:
 * create needs a Context, removeFromRegistry needs a two-argument function, and f needs a
 * StringBuilder. Calling a method whose cast does not match the wrapped value throws
 * ClassCastException. create builds a framework SQLite helper, removeFromRegistry edits a shared
 * list under a lock, and f appends node text.
 */
package app.support

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class DatabaseOpenHelperFactory(
    val wrapped: Any,
) : ee.u_2, SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = wrapped as Context
        val databaseName = configuration.name
        val callback = configuration.callback
        // A null or empty name is rejected before any helper is built, because a no-backup
        // database needs a named file.
        if (databaseName == null || databaseName.isEmpty()) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory.",
            )
        }
        // Opens the database in the no-backup directory and allows data loss on recovery
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration(context, databaseName, callback, true, true),
        )
    }

    fun removeFromRegistry() {
        val observer = wrapped as Function2<*, *, *>
        // Locking on p1.n_2.c makes the read and replacement of h one step for any other code that
        // locks the same object.
        synchronized(p1.n_2.c) {
            // Drops only the first registration of this observer
            p1.n_2.h = (p1.n_2.h as Iterable<Any?>) - observer
        }
    }

    /**
     * Appends J() only for the three listed node kinds; other nodes add nothing, and depth is
     * unused.
     */
    override fun f(node: ce.q_2, depth: Int) {
        val builder = wrapped as StringBuilder
        if (node is ce.e_2) {
            builder.append(node.J())
            return
        }
        if (node is ce.d_2) {
            builder.append(node.J())
            return
        }
        if (node is ce.c_2) {
            builder.append(node.J())
        }
    }
}
