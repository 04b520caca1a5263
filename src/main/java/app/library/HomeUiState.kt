package app.library

import com.alrevio.lumibooks.domain.model.Book

/**
 * Defaults describe the state before loading: isLoading starts true, the daily goal is 120, and
 * weeklyData holds seven zero entries, one per day.
 */
data class HomeUiState(
    val books: List<Book> = emptyList(),
    val todayReadingTime: Long = 0,
    val dailyGoal: Int = 120,
    val avatarUri: String? = null,
    val searchQuery: String = "",
    val isSearchActive: Boolean = false,
    val sortBy: BookSortOrder = BookSortOrder.RECENT_READ,
    val isLoading: Boolean = true,
    val bookshelfLayoutMode: Int = 2,
    val bookshelfLayoutModeLoaded: Boolean = false,
    val importBooksLayoutMode: Int = 0,
    val importMessage: String? = null,
    val authorizedBookDirectories: List<String> = emptyList(),
    val tagMessage: String? = null,
    val error: String? = null,
    val tags: List<String> = emptyList(),
    val bookTagLinks: List<String> = emptyList(),
    val folders: List<String> = emptyList(),
    val bookFolderLinks: List<String> = emptyList(),
    val folderMessage: String? = null,
    val weeklyData: List<Int> = List(7) { 0 },
    val streakDays: Int = 0,
    val syncedBookIds: Set<String> = emptySet(),
    val isWebdavSyncing: Boolean = false,
    val downloadStates: Map<String, String> = emptyMap(),
    val isBookDeleteInProgress: Boolean = false
)
