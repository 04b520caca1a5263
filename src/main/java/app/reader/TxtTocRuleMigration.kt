/*
 * Re-segments a TXT book under a new table-of-contents rule while keeping the reader's place and
 * annotations. Reading position, bookmarks and notes are first turned into whole-book offsets
 * under the old chapter layout. The document is then reloaded with the new rule, and those offsets
 * are mapped back onto the new chapters. A note that now crosses chapters is cut into parts, with
 * its selected text divided in proportion. The repository and the UI state are updated together,
 * and on any exception the old selection and rule are restored and the error is shown.
 */
package app.reader

import app.book.toc.BookSession
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.bookmarkPositionForCharacterOffset
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Applies a newly selected TXT table-of-contents rule: the book is parsed again, bookmarks
 * and notes are moved onto the new chapter layout, and the previous rule is restored if
 * anything fails.
 */
class TxtTocRuleMigration(
    private val readerState: ReaderUiState,
    private val paginator: BookSession,
    private val viewModel: ReaderViewModel,
    private val book: Book,
    private val tocRuleInput: String?,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth", "TooGenericExceptionCaught")
    override suspend fun invoke(scope: CoroutineScope) {
        // The rule, selection and chapter range are read before the paginator is touched, because
        // later steps change them and the catch block needs the old values.
        val total = readerState.totalPages
        val repository = viewModel.repository
        val dataStoreManager = viewModel.dataStoreManager
        val previousSelection = readerState.txtTocRuleSelection
        val previousRule = paginator.activeTocRule()
        val chapterRange = paginator.chapterRange(readerState.currentChapter)
        // When no pages have been counted yet (total is zero), the stored chapter progress is used
        // instead; e.g. page 3 of 12 gives 0.25.
        val relativeProgress = if (total > 0) {
            readerState.currentPage.toFloat() / total
        } else {
            readerState.chapterProgress
        }
        // Reading position as an offset in the whole book, so it survives the re-segmentation.
        val readingPosition = chapterRange?.let { (start, end) ->
            start + (relativeProgress.coerceIn(0f, 1f) * (end - start).coerceAtLeast(0L)).toLong()
        }
        // The first emission of each flow is used as a one-time snapshot.
        val bookmarks = repository.getBookmarksByBookId(book.id).first()
        val notes = repository.getNotesByBookId(book.id).first()

        // A missing character offset counts as the chapter start. Bookmarks the old layout cannot
        // place are left out of the migrated list.
        val bookmarkPairs = bookmarks.mapNotNull { bookmark ->
            val beforeMigration = bookmark.characterOffset ?: 0
            paginator.globalOffset(bookmark.chapterIndex, beforeMigration, false)?.let { bookmark to it }
        }
        // If the end offset cannot be resolved, it falls back to the start. maxOf keeps end at or
        // after start, so the range is never reversed.
        val notePairs = notes.mapNotNull { note ->
            paginator.globalOffset(note.chapterIndex, note.startPosition, false)?.let { start ->
                val end = paginator.globalOffset(note.chapterIndex, note.endPosition, true) ?: start
                note to (start to maxOf(start, end))
            }
        }

        // Stamp the source file so that a change to it during the migration is detected.
        val sourceFile = File(book.filePath).takeIf { it.isFile }
        val sourceLength = sourceFile?.length()
        val sourceModified = sourceFile?.lastModified()
        if (sourceFile != null && (
                sourceFile.length() != sourceLength ||
                    sourceFile.lastModified() != sourceModified
                )
        ) {
            throw IllegalStateException(
                "TXT source changed while preparing annotation migration",
            )
        }

        // The new state is built from the captured snapshot with any earlier error cleared, and it
        // marks repagination as in progress.
        viewModel.mutableUiState.value = readerState.copy(hasError = false, isRepaginating = true)
        try {
            dataStoreManager.saveTxtTocRuleSelection(book.id, tocRuleInput)
            val rule = dataStoreManager.resolveTxtTocRule(book.id)
            // Example: an input naming a rule that does not resolve clears the saved selection and
            // reports "auto". Null or blank input also reports "auto".
            val selection = if (!tocRuleInput.isNullOrBlank() && tocRuleInput != "auto" && rule == null) {
                // The selected rule could not be resolved; fall back to automatic detection.
                dataStoreManager.saveTxtTocRuleSelection(book.id, null)
                "auto"
            } else {
                tocRuleInput?.takeIf { it.isNotBlank() } ?: "auto"
            }
            // The rule has to be set before loadDocument, because loading is what splits the text
            // into chapters. The file read runs on the IO dispatcher.
            paginator.tocRule = rule
            paginator.tocWarnings = emptyList()
            val document = withContext(Dispatchers.IO) {
                paginator.loadDocument(book)
            }
            if (sourceFile != null && (
                    sourceFile.length() != sourceLength ||
                        sourceFile.lastModified() != sourceModified
                    )
            ) {
                throw IllegalStateException("TXT source changed while migrating annotations")
            }
            // The require failure is an exception, so it reaches the catch block below and its
            // message becomes errorMessage.
            require(document.chapters.isNotEmpty()) {
                viewModel.appContext.getString(R.string.error_txt_no_chapters)
            }

            // locateOffset maps a whole-book offset onto the new layout as a (chapter, offset)
            // pair. Bookmarks it cannot place are dropped from the list.
            val migratedBookmarks = bookmarkPairs.mapNotNull { (bookmark, position) ->
                paginator.locateOffset(position)?.let { (chapterIndex, characterOffset) ->
                    bookmark.copy(
                        chapterIndex = chapterIndex,
                        position = bookmarkPositionForCharacterOffset(characterOffset),
                    )
                }
            }

            val updatedNotes = ArrayList<Note>()
            val splitNotes = ArrayList<Note>()
            for ((note, range) in notePairs) {
                val (start, end) = range
                val startLocation = paginator.locateOffset(start) ?: continue
                // An end that cannot be located falls back to the start location, so the note
                // collapses into the start chapter.
                val endLocation = paginator.locateOffset(end) ?: startLocation
                if (startLocation.first == endLocation.first) {
                    updatedNotes.add(
                        note.copy(
                            chapterIndex = startLocation.first,
                            startPosition = startLocation.second,
                            endPosition = endLocation.second.coerceAtLeast(startLocation.second),
                        ),
                    )
                } else {
                    // A note that now spans several chapters is split into one part per chapter;
                    // the first part keeps the original id, the others are inserted as new notes.
                    var isFirstPart = true
                    // Worked example: a note spans offsets 100 to 300 with 50 characters of text,
                    // and a chapter starts at 180. The first part covers 100 to 180 and text 0 to
                    // 20. The second covers 180 to 300 and text 20 to 50.
                    for (chapterIndex in startLocation.first..endLocation.first) {
                        val partRange = paginator.chapterRange(chapterIndex) ?: continue
                        val partStart = if (chapterIndex == startLocation.first) start else partRange.first
                        val partEnd = if (chapterIndex == endLocation.first) end else partRange.second
                        // Empty parts are skipped, for example when the note ends exactly at a
                        // chapter start.
                        if (partEnd <= partStart) continue
                        val partStartLocation = paginator.locateOffset(partStart) ?: continue
                        val partEndLocation = paginator.locateOffset(partEnd) ?: partStartLocation
                        val textLength = note.selectedText.length
                        // The range length is at least 1 so the division is defined. textEnd is
                        // clamped to at least textStart, which keeps the substring bounds valid.
                        val textStart = (textLength * ((partStart - start).toDouble() / (end - start).coerceAtLeast(1L)))
                            .toInt()
                            .coerceIn(0, textLength)
                        val textEnd = ((partEnd - start).toDouble() / (end - start).coerceAtLeast(1L) * textLength)
                            .toInt()
                            .coerceIn(textStart, textLength)
                        val part = note.copy(
                            id = if (isFirstPart) note.id else 0L,
                            chapterIndex = chapterIndex,
                            startPosition = partStartLocation.second,
                            endPosition = partEndLocation.second.coerceAtLeast(partStartLocation.second),
                            selectedText = note.selectedText.substring(textStart, textEnd),
                        )
                        if (isFirstPart) {
                            updatedNotes.add(part)
                        } else {
                            splitNotes.add(part)
                        }
                        // If the first chapters are skipped by continue, the first part that
                        // survives is the one that keeps the original id.
                        isFirstPart = false
                    }
                }
            }
            // Bookmarks, kept notes and new split parts are handed to the repository in a single
            // call.
            repository.applyTxtResegmentation(migratedBookmarks, updatedNotes, splitNotes)

            // Chapter ranges are half-open. A position at the very end of the last chapter matches
            // none of them and falls back to the current chapter, clamped to the new chapter
            // count.
            val targetChapter = readingPosition?.let { position ->
                (0 until paginator.chapterCount()).firstOrNull { index ->
                    val range = paginator.chapterRange(index)
                    range != null && position >= range.first && position < range.second
                }
            } ?: readerState.currentChapter.coerceIn(0, document.chapters.lastIndex)

            // Fraction of the target chapter at the reading position, under the new layout.
            val targetProgress = readingPosition?.let { position ->
                paginator.chapterRange(targetChapter)?.let { (start, end) ->
                    if (end > start) (position - start).toFloat() / (end - start) else 0f
                }
            } ?: relativeProgress

            // Cached pages and renderer state belong to the old layout, so both are cleared before
            // the state points at new chapters.
            viewModel.pageCache.clear()
            viewModel.pageRenderer().reset()
            // Page counts are reset to zero for the rebuild that follows. Progress is capped at
            // 0.9999 so it stays strictly below 1. layoutVersion is bumped so the new layout is
            // distinguished from the previous one.
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                totalChapters = document.chapters.size,
                chapterTitles = document.chapters.map { it.title },
                tocEntries = document.tocEntries,
                currentChapter = targetChapter,
                currentPage = 0,
                totalPages = 0,
                chapterProgress = targetProgress.coerceIn(0f, 0.9999f),
                progressAnchor = PageAnchor.START,
                targetPage = null,
                txtTocRuleSelection = selection,
                txtTocRuleName = rule?.name,
                tocWarnings = paginator.tocWarnings,
                isRepaginating = false,
                layoutVersion = viewModel.mutableUiState.value.layoutVersion + 1L,
            )
            // Page rebuild, annotation refresh and progress saving run only after the new state is
            // published.
            viewModel.schedulePageRebuild()
            viewModel.refreshChapterAnnotations()
            viewModel.persistReadingProgress()
        } catch (failure: Exception) {
            // Restore the previous rule and document before reporting the error.
            dataStoreManager.saveTxtTocRuleSelection(book.id, previousSelection)
            // Resetting the rule alone is not enough; the document must also be reloaded so the
            // paginator's chapters match the restored rule.
            paginator.tocRule = previousRule
            paginator.tocWarnings = emptyList()
            // A failed reload is ignored so that the original failure is the one reported.
            runCatching {
                withContext(Dispatchers.IO) {
                    paginator.loadDocument(book)
                }
            }
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                hasError = true,
                errorMessage = failure.message,
                isRepaginating = false,
            )
        }
    }
}
