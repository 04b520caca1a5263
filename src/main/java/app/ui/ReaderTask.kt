/*
 * Holds one suspendable body, chosen by kind and exposed as block, for reader and settings work.
 * The kinds save a WebDAV config, extract an EPUB chapter, merge several flows into one channel,
 * render a PDF thumbnail, report reading progress, settle a pull-to-sync animation, expire a link
 * target, save a note, and load a TXT editor chapter. The private constructor stores kind, index,
 * total and three untyped slots, and the public constructors fix the kind and slot order for some
 * kinds. The slots are cast only when block runs, so a mismatched slot fails at that point, not at
 * construction.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.book.toc.BookDocument
import app.ebook.EpubChapter
import app.ebook.EpubPackage
import app.ebook.extractChapterText
import app.reader.ReaderLinkLocation
import app.reader.ReaderUiState
import app.reader.ReaderViewModel
import app.reader.TxtEditorViewModel
import app.reader.readChapterText
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.WebdavConfig
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipFile
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

// Coroutine bodies selected by [kind]; the meaning of first/second/third depends on the kind.
@Suppress("UNCHECKED_CAST")
class ReaderTask private constructor(
    private val kind: Int,
    private val index: Int,
    private val total: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) {
    /**
     * General form with index first; total stays 0, so only kinds that ignore total should use it.
     */
    constructor(index: Int, kind: Int, first: Any?, second: Any?, third: Any?) :
        this(kind, index, 0, first, second, third)

    /**
     * Kind 4; displayedPage goes into the second slot and bookId into the third, matching the
     * casts in that branch.
     */
    constructor(total: Int, index: Int, viewModel: ReaderViewModel, bookId: String, displayedPage: MutableState<Int>) :
        this(4, index, total, viewModel, displayedPage, bookId)

    constructor(
        index: Int,
        animatable: Animatable<Float, AnimationVector1D>,
        pendingRemoteSync: MutableState<Boolean>,
        pullPx: MutableFloatState,
    ) : this(5, index, 0, animatable, pendingRemoteSync, pullPx)

    /**
     * Kind 3; the first slot is left null and the page number travels in index.
     */
    constructor(renderer: PdfRenderer?, index: Int, bitmap: MutableState<Bitmap?>) :
        this(3, index, 0, null, renderer, bitmap)

    constructor(book: Book, note: Note, viewModel: ReaderViewModel, index: Int) :
        this(7, index, 0, book, note, viewModel)

    /**
     * Index is fixed at 0, which suits kinds 0, 1 and 6, since they never read it.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) :
        this(kind, 0, 0, first, second, third)

    /**
     * The result is Unit for every kind except 1, which returns the extracted chapter. The lambda
     * argument is read only by kind 1.
     */
    val block: suspend (Any?) -> Any? = task@{ arg ->
        when (kind) {
            0 -> {
                val viewModel = first as SettingsViewModel
                val draft = second as WebdavConfig
                val password = third as String
                val before = viewModel.uiState.value.webdavConfig.normalized()
                val next = draft.normalized()
                // If the stored server URL is blank, no library is detached, even when the new URL
                // differs.
                val logicalLibraryChanged = before.serverUrl.isNotBlank() &&
                    (before.serverUrl != next.serverUrl || before.username != next.username || before.syncPath != next.syncPath)
                if (logicalLibraryChanged) viewModel.webdavSyncManager.detachLibrary(before)
                // A blank password leaves the stored one as it is.
                if (password.isNotBlank()) viewModel.passwordStore.save(password)
                // The draft is saved as entered, not normalized, with its first property set to
                // true.
                viewModel.dataStoreManager.saveWebdavConfig(draft.copy(true))
                Unit
            }
            1 -> {
                // The chapter index arrives as the lambda argument.
                extractChapterText(
                    first as ZipFile,
                    second as LinkedHashMap<Int, EpubChapter>,
                    third as EpubPackage,
                    (arg as Number).toInt()
                )
            }
            2 -> {
                val sources = first as Array<Flow<Any?>>
                val remaining = second as AtomicInteger
                val channel = third as Channel<IndexedValue<Any?>>
                try {
                    // Each task collects only sources[index] and tags every value with that index.
                    // The shared counter must start at the number of sources so that the channel
                    // closes only after all of them end; finally also runs on cancellation or
                    // failure.
                    sources[index].collect { value -> channel.send(IndexedValue(index, value)) }
                } finally {
                    // The last finished source closes the shared channel.
                    if (remaining.decrementAndGet() == 0) channel.close()
                }
                Unit
            }
            3 -> {
                // A null renderer ends the task without touching the bitmap state.
                val document = second as PdfRenderer? ?: return@task Unit
                val bitmap = third as MutableState<Bitmap?>
                // Page index is rendered at scale 0.15 on the IO dispatcher, then published to the
                // state.
                bitmap.value = withContext(Dispatchers.IO) { renderPdfPage(document, index, 0.15f) }
                Unit
            }
            4 -> {
                val viewModel = first as ReaderViewModel
                val displayedPage = second as MutableState<Int>
                val bookId = third as String
                // Progress is reported only after a jump of three or more pages. Example: total
                // 200 and displayed 10 gives no update for index 12, while index 13 sets the
                // displayed page and reports 13/200 = 0.065. Total 0 skips this and avoids
                // dividing by zero.
                if (total > 0 && abs(index - displayedPage.value) >= 3) {
                    displayedPage.value = index
                    viewModel.onProgress(bookId, index.toFloat() / total)
                }
                Unit
            }
            5 -> {
                val animatable = first as Animatable<Float, AnimationVector1D>
                val pendingRemoteSync = second as MutableState<Boolean>
                val pullPx = third as MutableFloatState
                // The flag is cleared before animating, so a later run with the same state does
                // nothing.
                if (index <= 0 || !pendingRemoteSync.value) return@task Unit
                pendingRemoteSync.value = false
                animatable.animateTo(0f, spring(dampingRatio = 0.55f, stiffness = 280f))
                // animateTo suspends until the spring settles, so the pull offset is reset only
                // after the animation finishes.
                pullPx.floatValue = 0f
                Unit
            }
            6 -> {
                val readLink = first as MutableState<ReaderLinkLocation?>
                val readState = second as MutableState<ReaderUiState>
                val displayVersion = third as State<Int>
                // Nothing expires while there is no link target or while the menu is shown.
                if (readLink.value == null || readState.value.isMenuVisible) return@task Unit
                // Clears the link target after 30 s unless the display changed meanwhile.
                val version = displayVersion.value
                delay(30_000L)
                // Example: if the version is 4 at the start and 5 after the delay, the link stays
                // set.
                if (version == displayVersion.value) readLink.value = null
                Unit
            }
            7 -> {
                val book = first as Book
                val note = second as Note
                val viewModel = third as ReaderViewModel
                val flow = viewModel.notes
                try {
                    val updatedNote =
                        if (book.format.name != "EPUB" || note.startLocatorJson != null || note.endLocatorJson != null) {
                            note
                        } else {
                            withContext(Dispatchers.IO) { viewModel.resolveEpubLocators(index, note) }
                        }
                    if (updatedNote != note) {
                        // The note is replaced by identity, so an equal but separate note in the
                        // list is left as it is.
                        flow.value = flow.value.map { if (it === note) updatedNote else it }
                        viewModel.onNotesChanged(flow.value)
                    }
                    viewModel.readingRepository.insertNote(updatedNote)
                } catch (error: Exception) {
                    // Drops the optimistically added note when saving fails.
                    flow.value = flow.value.filter {
                        // Removes the note itself, and also any unsaved entry (id 0) with the same
                        // creation time, chapter and selected text.
                        it !== note && (it.id != 0L || it.createdAt != note.createdAt ||
                            it.chapterIndex != note.chapterIndex || it.selectedText != note.selectedText)
                    }
                    viewModel.onNotesChanged(flow.value)
                }
                Unit
            }
            else -> {
                val viewModel = first as TxtEditorViewModel
                val document = second as BookDocument
                val chapters = third as List<*>
                // The chapter text is read on IO, and the rest runs after it returns.
                val text = withContext(Dispatchers.IO) { readChapterText(index, document, chapters) }
                val cursor = viewModel.cursorPositions[index] ?: 0
                val state = viewModel.uiState
                val current = state.value
                val titles = viewModel.chapterTitles
                // An index outside the title list yields an empty title.
                val title = if (index >= 0 && index < titles.size) titles[index] else ""
                val revision = viewModel.uiState.value.revision + 1
                // The saved cursor is clamped into the text. Example: cursor 80 on a 50-character
                // chapter gives 50, and both selection ends get the same value, so there is no
                // selection.
                val selectionStart = cursor.coerceIn(0, text.length)
                val selectionEnd = cursor.coerceIn(0, text.length)
                val scrollY = viewModel.scrollPositions[index] ?: 0
                // All fields change in a single copy assignment, so observers of the state see one
                // update that includes the increased revision.
                state.value = current.copy(
                    isLoading = false,
                    isDirty = false,
                    chapterTitle = title,
                    chapterIndex = index,
                    text = text,
                    revision = revision,
                    selectionStart = selectionStart,
                    selectionEnd = selectionEnd,
                    scrollY = scrollY,
                )
                Unit
            }
        }
    }
}
