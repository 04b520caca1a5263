package app.reading.stats

import androidx.lifecycle.ViewModel
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository

class ReadingViewModel(
    private val readingRepository: ReadingRepository,
    private val bookRepository: BookRepository,
    private val dataStoreManager: DataStoreManager,
) : ViewModel()
