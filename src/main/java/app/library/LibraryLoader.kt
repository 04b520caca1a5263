/*
 * Dispatches one loading or sync routine per instance, chosen by caseIndex, for the view model
 * passed as owner. Most routines collect a flow from the owner's data store, repositories or sync
 * manager and write each emission into owner._uiState, either directly or through
 * StateUpdateCoroutine. For those cases run suspends until the flow completes or the coroutine is
 * cancelled. The two layout-mode loaders re-enter through fresh LibraryLoader instances with cases
 * 3 and 6, which turn each emitted number into a state copy. Any caseIndex outside 0 to 12 falls
 * to a single full sync that returns after one state update.
 */
package app.library

import com.alrevio.lumibooks.data.sync.SyncResult
import com.alrevio.lumibooks.domain.repository.FolderRepository
import com.alrevio.lumibooks.domain.repository.TagRepository
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.combine

// Runs one of the library screen's loading tasks, selected by caseIndex.
class LibraryLoader(
    val owner: LibraryViewModel,
    val caseIndex: Int,
) {

    // Cases 3 and 6 receive the collected layout mode as input.
    suspend fun run(input: Any?): Any = when (caseIndex) {
        0 -> loadAuthorizedDirectories()
        1 -> loadAvatarUri()
        2 -> loadBooks()
        // input must be a non-null Number or the cast fails, and toInt truncates, so 2.9 becomes
        // 2.
        3 -> setLayoutLabel((input as Number).toInt())
        4 -> loadBookshelfLayoutMode()
        5 -> loadFolders()
        6 -> setImportLayoutLabel((input as Number).toInt())
        7 -> loadImportBooksLayoutMode()
        8 -> loadTags()
        9 -> loadTodayReadingTime()
        10 -> loadSyncing()
        11 -> loadDownloadStates()
        12 -> loadDailyGoal()
        else -> runFullSync()
    }

    /**
     * Each load method collects a repository flow into a StateUpdateCoroutine whose last argument
     * selects which part of the state it updates.
     */
    private suspend fun loadAuthorizedDirectories() {
        val flow = owner.dataStoreManager.getAuthorizedBookDirectories()
        flow.collect(StateUpdateCoroutine(owner, 0))
    }

    private suspend fun loadAvatarUri() {
        val flow = owner.dataStoreManager.avatarUri
        flow.collect(StateUpdateCoroutine(owner, 1))
    }

    private suspend fun loadBooks() {
        val state = owner._uiState
        // isLoading is set to true before the query is made, so it is already set if getAllBooks
        // or the collection throws.
        state.value = state.value.copy(isLoading = true)
        try {
            val flow = owner.bookRepository.getAllBooks()
            flow.collect(StateUpdateCoroutine(owner, 2))
        } catch (e: Exception) {
            // The catch clears isLoading and stores the exception message, which can be null.
            state.value = state.value.copy(isLoading = false, error = e.message)
        }
    }

    private fun setLayoutLabel(value: Int) {
        val state = owner._uiState
        // Only the bookshelf mode also sets a loaded flag; setImportLayoutLabel updates its mode
        // alone.
        state.value = state.value.copy(bookshelfLayoutMode = value, bookshelfLayoutModeLoaded = true)
    }

    private suspend fun loadBookshelfLayoutMode() {
        val flow = owner.dataStoreManager.bookshelfLayoutMode
        // Each emitted mode goes through a new LibraryLoader with case 3, which ends in
        // setLayoutLabel.
        flow.collect { mode -> LibraryLoader(owner, 3).run(mode) }
    }

    private suspend fun loadFolders() {
        val folderRepo: FolderRepository = owner.folderRepository
        val flows = folderRepo.getAllFolders()
        val linksFlow = folderRepo.getAllBookFolderLinks()
        // combine emits nothing until both flows have produced a value, then emits the latest pair
        // whenever either flow changes.
        val combined = combine(flows, linksFlow) { folders, links -> Pair(folders, links) }
        combined.collect(StateUpdateCoroutine(owner, 3))
    }

    private fun setImportLayoutLabel(value: Int) {
        val state = owner._uiState
        state.value = state.value.copy(importBooksLayoutMode = value)
    }

    private suspend fun loadImportBooksLayoutMode() {
        val flow = owner.dataStoreManager.importBooksLayoutMode
        flow.collect { mode -> LibraryLoader(owner, 6).run(mode) }
    }

    private suspend fun loadTags() {
        val tagRepo: TagRepository = owner.tagRepository
        val flows = tagRepo.getAllTags()
        val linksFlow = tagRepo.getAllBookTagLinks()
        // Same pairing as the folders: tags and their book links are emitted together once both
        // flows have produced a value.
        val combined = combine(flows, linksFlow) { tags, links -> Pair(tags, links) }
        combined.collect(StateUpdateCoroutine(owner, 4))
    }

    private suspend fun loadTodayReadingTime() {
        // The date string is formatted once, when this routine starts, and the query keeps that
        // date for as long as the collection runs.
        val today = owner.dateFormat.format(Date())
        val flow = owner.readingRepository.getTotalDurationByDate(today)
        flow.collect(StateUpdateCoroutine(owner, 5))
    }

    private suspend fun loadSyncing() {
        val syncManager = owner.syncManager
        val flow = syncManager.isSyncing
        // The syncing flag is written straight into the state rather than through
        // StateUpdateCoroutine.
        flow.collect { syncing -> owner._uiState.value = owner._uiState.value.copy(isWebdavSyncing = syncing) }
    }

    private suspend fun loadDownloadStates() {
        val syncManager = owner.syncManager
        val flow = syncManager.downloadStates
        flow.collect(StateUpdateCoroutine(owner, 6))
    }

    /**
     * The week start is built here but only used by updateReadingStats; the totals query itself
     * covers every day up to today.
     */
    private suspend fun loadDailyGoal() {
        // Start of the current week: Sunday at midnight
        val calendar = Calendar.getInstance()
        // Field 7 is Calendar.DAY_OF_WEEK and value 1 is Calendar.SUNDAY, so with Sunday as the
        // first day this moves the calendar to the Sunday of the current week.
        calendar.setFirstDayOfWeek(1)
        calendar.set(7, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val today = LocalDate.now()
        val goalFlow = owner.dataStoreManager.dailyGoal
        // The range runs from the epoch date to today in LocalDate's ISO yyyy-MM-dd form, both
        // passed as strings.
        val totalsFlow = owner.readingRepository.getDailyTotalsBetween("1970-01-01", today.toString())
        val combined = combine(goalFlow, totalsFlow) { goal, totals -> Pair(goal, totals) }
        // Every emitted pair is passed on with the same today and calendar that were captured
        // before collecting began.
        combined.collect { owner.updateReadingStats(it, today, calendar) }
    }

    private suspend fun runFullSync() {
        val syncManager = owner.syncManager
        // fullSync suspends until it finishes, and only its message is copied into the state.
        val result: SyncResult = syncManager.fullSync()
        val state = owner._uiState
        state.value = state.value.copy(syncMessage = result.message)
    }
}
