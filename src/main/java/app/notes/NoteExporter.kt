package app.notes

import android.content.Context
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.dao.BookDao
import com.alrevio.lumibooks.data.local.dao.NoteDao

class NoteExporter(
    private val context: Context,
    private val bookDao: BookDao,
    private val noteDao: NoteDao,
    private val dataStoreManager: DataStoreManager,
)
