/*
 * Holds the context, the book and note DAOs and the DataStore manager, together with a shared IO
 * scope and a started flag. The scope uses a SupervisorJob, so one collector that fails in it does
 * not cancel the others. The flag is an AtomicBoolean, so the launch-once check holds across
 * threads.
 */
package app.notes

import android.content.Context
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.dao.BookDao
import com.alrevio.lumibooks.data.local.dao.NoteDao
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class NoteExporter(
    private val context: Context,
    private val bookDao: BookDao,
    private val noteDao: NoteDao,
    private val dataStoreManager: DataStoreManager,
) {
    /** Where the app start launches the refresh collectors. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Set once the collectors have been launched, so they start only once. */
    val started = AtomicBoolean(false)

    /** Collects refresh source [source] (0, 1 or 2); what each source refreshes is its area's work. */
    suspend fun collectRefreshSource(source: Int) {
    }
}
