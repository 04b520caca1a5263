package app.library.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.storage.BookStorage
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.repository.BookRepository
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookListViewModel(private val repository: BookRepository, application: Application) : AndroidViewModel(application) {
    val books: StateFlow<List<Book>> = repository.getAllBooks().stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), listOf()
    )

    /** Whether each cover change asked of this view model was stored. */
    private val events = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 5)
    val eventFlow = events

    /** Stores [bitmap] (a cover cut from the web search page) as the custom cover of [bookId]'s book. */
    fun saveCustomCover(bookId: String, bitmap: Bitmap) {
        viewModelScope.launch {
            val book = repository.getBookById(bookId)
            val path = if (book == null) null else withContext(Dispatchers.IO) { writeCustomCover(bookId, bitmap) }
            if (book != null && path != null) {
                setCover(book, path)
            }
            events.emit(path != null)
        }
    }

    /** Stores the picture at [uri] (picked by the user) as [book]'s custom cover. */
    fun updateBookCover(book: Book, uri: Uri) {
        viewModelScope.launch {
            val path = withContext(Dispatchers.IO) {
                val bitmap = runCatching {
                    getApplication<Application>().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                }.getOrNull()
                bitmap?.let { writeCustomCover(book.id, it) }
            }
            if (path != null) {
                setCover(book, path)
            }
            events.emit(path != null)
        }
    }

    /** Gives [book] back the cover it was imported with (or none) and deletes its custom one. */
    fun removeCustomCover(book: Book) {
        viewModelScope.launch {
            val original = withContext(Dispatchers.IO) {
                BookStorage.coversDir(getApplication()).listFiles()
                    ?.firstOrNull { it.isFile && it.nameWithoutExtension == book.id }?.absolutePath
            }
            setCover(book, original)
            events.emit(true)
        }
    }

    /**
     * Writes the cover as a JPEG under the covers folder; the timestamp gives each saved cover a
     * new file name, so a repeated save never overwrites an earlier file. Null on any failure.
     */
    private fun writeCustomCover(bookId: String, bitmap: Bitmap): String? {
        var coverFile: File? = null
        return try {
            coverFile = File(BookStorage.coversDir(getApplication()), "custom_" + bookId + "_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(coverFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            coverFile.absolutePath
        } catch (e: Exception) {
            // A partly written cover file is removed.
            coverFile?.let { runCatching { it.delete() } }
            null
        }
    }

    /** Saves the book with [path] as its cover and deletes the custom cover it had before. */
    private suspend fun setCover(book: Book, path: String?) {
        val current = repository.getBookById(book.id) ?: book
        repository.updateBookMetadata(current.copy(coverPath = path))
        val previous = current.coverPath
        if (previous != null && previous != path && isCustomCover(previous)) {
            withContext(Dispatchers.IO) { runCatching { File(previous).delete() } }
        }
    }
}

/** Whether [coverPath] is a custom cover the user set, not the one the book was imported with. */
fun isCustomCover(coverPath: String?): Boolean =
    coverPath != null && (coverPath.contains("/custom_") || coverPath.contains("\\custom_"))
