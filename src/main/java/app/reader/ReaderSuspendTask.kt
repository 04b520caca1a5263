/*
 * Runs one of several suspend jobs against a ReaderViewModel, chosen by the case index and, for
 * some cases, a fixed text position. Some cases return text at once: the raw text, its string
 * form, or a cleaned preview. Flow cases do not return while their flow keeps emitting, and they
 * pass each value to a matching callback on the owner. Only case 1 reads the run argument.
 */
package app.reader

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/** Suspend work run for [ReaderViewModel]; [caseIndex] selects which task runs. */
class ReaderSuspendTask(
    private val owner: ReaderViewModel,
    private val position: Int,
    private val caseIndex: Int,
) {
    /**
     * Fixes position at 0, which suits cases that never read it.
     */
    constructor(owner: ReaderViewModel, caseIndex: Int) : this(owner, 0, caseIndex)

    suspend fun run(argument: Any?): Any? = when (caseIndex) {
        0 -> owner.textAt(position)
        // Takes the position from the argument instead of the field, so a non-Number argument
        // throws ClassCastException.
        1 -> owner.textAt((argument as Number).toInt())
        // Preview text: object replacement characters become spaces, capped at 420 characters.
        2 -> owner.textAt(position)?.toString()?.replace('\uFFFC', ' ')?.take(420) ?: ""
        3 -> {
            coroutineScope { owner.loadBookDocument() }
            Unit
        }
        // collectLatest cancels an unfinished handler when a newer value arrives, so a slow
        // onPageState call may never complete.
        4 -> owner.session.pageState.collectLatest { owner.onPageState(it) }
        5 -> owner.session.layoutState.collectLatest { owner.onLayoutState(it) }
        6 -> owner.session.selectionState.collectLatest { owner.onSelectionState(it) }
        7 -> owner.session.events.collectLatest { owner.onEvent(it) }
        8 -> owner.session.searchState.collectLatest { owner.onSearchState(it) }
        9 -> owner.session.progressState.collectLatest { owner.onProgressState(it) }
        10 -> owner.repository.observePdfTextConversion(owner.bookId)
            .collectLatest { owner.onPdfTextConversion(it) }
        // combine emits a pair only after both settings have emitted, then again whenever either
        // one changes.
        11 -> combine(
            owner.dataStoreManager.mineruMode,
            owner.dataStoreManager.mineruConsentVersion,
        ) { mode, consentVersion -> mode to consentVersion }
            .collectLatest { owner.onMineruSettings(it) }
        12 -> owner.textAt(position)?.toString()
        // Plain collect handles every bookmark list in order, and none is dropped in favour of a
        // newer one.
        13 -> owner.bookDao.getBookmarksByBookId(owner.bookId).collect { owner.onBookmarks(it) }
        14 -> owner.bookDao.getNotesByBookId(owner.bookId).collectLatest { owner.onNotes(it) }
        15 -> owner.dataStoreManager.readerPreferences(owner.bookId)
            .collectLatest(owner::applyReaderPreferences)
        16 -> {
            // Resets for the profile currently held in uiState; the refresh must follow so the
            // owner re-reads the reset values.
            owner.dataStoreManager.resetAdvancedReaderSettings(owner.uiState.value.settingsProfile)
            owner.refreshReaderSettings()
            Unit
        }
        17 -> combine(
            owner.dataStoreManager.customHighlightPalettes,
            owner.dataStoreManager.activeHighlightPaletteId,
        ) { palettes, activePaletteId -> palettes to activePaletteId }
            .collectLatest { }
        18 -> owner.textAt(position)?.toString()?.replace('\uFFFC', ' ')
        else -> owner.textAt(position)
    }
}
