package app.library

import background.CombineTransform
import com.alrevio.lumibooks.data.sync.SyncResult
import com.alrevio.lumibooks.domain.repository.FolderRepository
import com.alrevio.lumibooks.domain.repository.TagRepository
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import text.DateFormats
import app.ui.LibraryTasks
import ui.UiTasks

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
        // The input must be a Number, or the cast throws; it is narrowed to Int before being
        // stored.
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
     * Each load method hands a repository flow to kb.s0.i together with a StateUpdateCoroutine
     * whose last argument selects which part of the state it updates.
     */
    private suspend fun loadAuthorizedDirectories() {
        val flow = owner.settingsRepository.getAuthorizedBookDirectories()
        kb.s0.i(flow, StateUpdateCoroutine(owner, null, 0))
    }

    private suspend fun loadAvatarUri() {
        val flow = owner.settingsRepository.getAvatarUri()
        kb.s0.i(flow, StateUpdateCoroutine(owner, null, 1))
    }

    /**
     * The loading flag is raised before the books flow is obtained, so the screen shows loading
     * until the flow's update runs.
     */
    private suspend fun loadBooks() {
        val state = owner._uiState
        state.value = state.value.copy(isLoading = true)
        try {
            val flow = owner.bookRepository.getAllBooks()
            kb.s0.i(flow, StateUpdateCoroutine(owner, null, 2))
        } catch (e: Exception) {
            state.value = state.value.copy(isLoading = false, error = e.message)
        }
    }

    private fun setLayoutLabel(value: Int) {
        val state = owner._uiState
        state.value = state.value.copy(bookshelfLayoutMode = value)
    }

    private suspend fun loadBookshelfLayoutMode() {
        val flow = owner.settingsRepository.getBookshelfLayoutMode()
        // Each emitted mode is routed back through case 3, so the label is written by the same
        // path as a direct call.
        kb.s0.i(flow) { mode -> LibraryLoader(owner, 3).run(mode) }
    }

    private suspend fun loadFolders() {
        val folderRepo: FolderRepository = owner.folderRepository
        val flows = folderRepo.getAllFolders()
        val linksFlow = folderRepo.getAllBookFolderLinks()
        // Folders and their book links come from two flows and are combined so both reach the
        // state update together.
        val combined = kb.i0_2(flows, linksFlow, PairZipCoroutine(3, 0, null))
        kb.s0.i(combined, StateUpdateCoroutine(owner, null, 3))
    }

    private fun setImportLayoutLabel(value: Int) {
        val state = owner._uiState
        state.value = state.value.copy(importBooksLayoutMode = value)
    }

    private suspend fun loadImportBooksLayoutMode() {
        val flow = owner.settingsRepository.getImportBooksLayoutMode()
        // Each emitted mode is routed back through case 6 to be stored as the import layout mode.
        kb.s0.i(flow) { mode -> LibraryLoader(owner, 6).run(mode) }
    }

    private suspend fun loadTags() {
        val tagRepo: TagRepository = owner.tagRepository
        val flows = tagRepo.getAllTags()
        val linksFlow = tagRepo.getAllBookTagLinks()
        val combined = kb.i0_2(flows, linksFlow, PairZipCoroutine(3, 1, null))
        kb.s0.i(combined, StateUpdateCoroutine(owner, null, 4))
    }

    private suspend fun loadTodayReadingTime() {
        // The date is taken once, when loading starts, so the query keeps using the day it began
        // on.
        val today = DateFormats.dateFormat.format(Date())
        val flow = owner.readingRepository.getTotalDurationByDate(today)
        kb.s0.i(flow, StateUpdateCoroutine(owner, null, 5))
    }

    private suspend fun loadSyncing() {
        val syncManager = owner.syncManager
        val flow = syncManager.isSyncing()
        kb.s0.i(flow, UiTasks(owner, null, 4))
    }

    private suspend fun loadDownloadStates() {
        val syncManager = owner.syncManager
        val flow = syncManager.getDownloadStates()
        kb.s0.i(flow, StateUpdateCoroutine(owner, null, 6))
    }

    /**
     * The week start is built here but only used by LibraryTasks; the totals query itself covers
     * every day up to today.
     */
    private suspend fun loadDailyGoal() {
        // Start of the current week: Sunday at midnight
        val calendar = Calendar.getInstance()
        // Field 7 is DAY_OF_WEEK and 1 is SUNDAY in java.util.Calendar, so this moves to this
        // week's Sunday.
        calendar.setFirstDayOfWeek(1)
        calendar.set(7, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val today = LocalDate.now()
        val goalFlow = owner.settingsRepository.getDailyGoal()
        // Totals run from the epoch date to today's ISO date, for example "1970-01-01" to
        // "2024-03-15".
        val totalsFlow = owner.readingRepository.getDailyTotalsBetween("1970-01-01", today.toString())
        val combined = kb.i0_2(goalFlow, totalsFlow, CombineTransform(3, 1, null))
        kb.s0.i(combined, LibraryTasks(today, owner, calendar, null, 7))
    }

    private suspend fun runFullSync() {
        val syncManager = owner.syncManager
        // Suspends until the sync returns; only its message is copied into the state.
        val result: SyncResult = syncManager.fullSync()
        val state = owner._uiState
        state.value = state.value.copy(syncMessage = result.message)
    }
}
