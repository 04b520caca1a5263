/*
 * Holds one immutable snapshot of the library home screen: shelf books and sort order, search
 * state, reading stats, tags and folders with their link lists, sync and download status, and
 * nullable message fields. BookSortOrder lists the sort choices the shelf offers. As a data class,
 * the state is changed by copying it with new field values rather than by mutating it.
 */
package app.library

import com.alrevio.lumibooks.data.sync.BookDownloadState
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag

/** The shelf's sort orders; the name is what the settings store ("LAST_READ" when unset). */
enum class BookSortOrder { LAST_READ, TITLE, AUTHOR, PROGRESS }

/**
 * Before the first load, isLoading is true and bookshelfLayoutModeLoaded is false. weeklyData
 * starts as seven entries, each with empty strings and zero, so it has seven items even before
 * real data arrives.
 */
data class HomeUiState(
    val books: List<Book> = emptyList(),
    val todayReadingTime: Long = 0,
    val dailyGoal: Int = 120,
    val avatarUri: String? = null,
    val searchQuery: String = "",
    val isSearchActive: Boolean = false,
    val sortBy: BookSortOrder = BookSortOrder.LAST_READ,
    val isLoading: Boolean = true,
    val bookshelfLayoutMode: Int = 2,
    val bookshelfLayoutModeLoaded: Boolean = false,
    val importBooksLayoutMode: Int = 0,
    val importMessage: String? = null,
    val authorizedBookDirectories: List<String> = emptyList(),
    val tagMessage: String? = null,
    val error: String? = null,
    val tags: List<LibraryTag> = emptyList(),
    val bookTagLinks: List<BookTagLink> = emptyList(),
    val folders: List<LibraryFolder> = emptyList(),
    val bookFolderLinks: List<BookFolderLink> = emptyList(),
    val folderMessage: String? = null,
    val weeklyData: List<DailyReading> = List(7) { DailyReading("", 0L, "") },
    val streakDays: Int = 0,
    val syncedBookIds: Set<String> = emptySet(),
    val isWebdavSyncing: Boolean = false,
    val downloadStates: Map<String, BookDownloadState> = emptyMap(),
    val isBookDeleteInProgress: Boolean = false,
    val message: String? = null,
    val syncMessage: String? = null,
)
