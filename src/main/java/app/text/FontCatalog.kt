package app.text

import android.content.Context
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.FolderRepository

class FontCatalog(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val bookRepository: BookRepository,
    private val folderRepository: FolderRepository,
)
