/*
 * Helpers for the reader screen that render one PDF page to a bitmap, rebuild a note's surrounding
 * text, save reader settings, search the book's text and run focus and animation steps. Most
 * methods take the ReaderViewModel and work through its dataStore, state, repository or
 * bookParser. The only state the class holds is pageIndex, which picks both the page loadPage
 * renders and the text markLoadFailed reads. loadPage gets its bitmap back from renderPageInto
 * through a Ref, so its catch blocks can recycle a bitmap that was already made when a later step
 * fails or the coroutine is cancelled.
 */
package app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import epub.EpubBookParser
import app.ebook.RenderMode
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import motion.animateToZero
import parser.BookSession
import app.book.toc.TocRule
import playback.PlaybackJob
import scene.SceneTarget
import util.isContentUri

/**
 * pageIndex is set at construction and read by loadPage, by markLoadFailed and in the failure log.
 */
class ReaderTask(
    private var pageIndex: Int = 0,
) {

    /**
     * The bitmap is 1.5 times the page size, so a 612 by 792 page gives 918 by 1188, and
     * coerceAtLeast(1) keeps a zero-sized page from giving createBitmap a zero dimension.
     */
    private fun renderPageInto(index: Int, holder: Ref, renderer: PdfRenderer) {
        renderer.openPage(index).use { page ->
            val bitmap = Bitmap.createBitmap(
                (page.width * 1.5f).toInt().coerceAtLeast(1),
                (page.height * 1.5f).toInt().coerceAtLeast(1),
                Bitmap.Config.ARGB_8888,
            )
            // The page is drawn over a white fill, so any area the page leaves undrawn shows white
            // rather than staying transparent.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            // The bitmap is put in the holder inside use, so if closing the page throws, the
            // caller can still find the bitmap and recycle it.
            holder.value = bitmap
        }
    }

    /**
     * A mutable box shared with callers: loadPage keeps the rendered bitmap in it, and
     * saveCustomFont expects a ReaderUiState in it.
     */
    class Ref(var value: Any? = null)

    /**
     * Returns the rendered bitmap, or null on any failure or cancellation. With no open document,
     * the path is opened and closed again on every call.
     */
    suspend fun loadPage(document: PdfDocument?, context: Context, path: String): Bitmap? {
        val holder = Ref()
        try {
            if (document != null) {
                // The shared renderer is used by one page at a time.
                synchronized(document.renderer) {
                    renderPageInto(pageIndex, holder, document.renderer)
                }
            } else {
                // A content URI goes through the content resolver, and a null descriptor becomes
                // an exception that the generic catch turns into a null result. Any other path is
                // opened as a plain file.
                val descriptor = if (isContentUri(path)) {
                    context.contentResolver.openFileDescriptor(Uri.parse(path), "r")
                        ?: throw IllegalStateException("Unable to open book document")
                } else {
                    ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                }
                // The descriptor and the temporary renderer are both closed as soon as this single
                // page is done.
                descriptor.use {
                    PdfRenderer(it).use { renderer ->
                        renderPageInto(pageIndex, holder, renderer)
                    }
                }
            }
            // A page rendered after cancellation is dropped.
            if (!coroutineContext.isActive) {
                (holder.value as? Bitmap)?.recycle()
                return null
            }
            return (holder.value as? Bitmap)
        } catch (e: CancellationException) {
            (holder.value as? Bitmap)?.recycle()
            // The bitmap is recycled before cancellation is rethrown, so the caller's cancellation
            // still propagates.
            throw e
        } catch (e: Exception) {
            (holder.value as? Bitmap)?.recycle()
            Log.e("PDF", "Failed page $pageIndex: ${e.message}")
            return null
        }
    }

    /**
     * Reads the text at pageIndex. If currentText throws or returns null, the note comes back
     * unchanged. Otherwise ReaderTextMapper.locate uses the note's start and end positions and its
     * selected text to find the context before and after it.
     */
    suspend fun markLoadFailed(viewModel: ReaderViewModel, note: Note): Note {
        runCatching { viewModel.currentText(pageIndex) }.getOrNull()?.let { text ->
            val (before, after) = ReaderTextMapper.locate(
                text = text,
                hintStart = note.startPosition,
                hintEnd = note.endPosition,
                selectedText = note.selectedText,
            )
            return note.copy(contextBefore = before, contextAfter = after)
        }
        return note
    }

    suspend fun saveBackgroundImage(
        viewModel: ReaderViewModel,
        uri: Uri,
        path: String,
    ) {
        // loadPreset runs on the IO dispatcher, and applyPreset runs back on the caller's context
        // only when a preset was found.
        val preset = withContext(Dispatchers.IO) {
            viewModel.loadPreset(uri, path)
        }
        preset?.let {
            viewModel.applyPreset(it)
        }
    }

    suspend fun saveCustomFont(path: String, stateRef: Ref, viewModel: ReaderViewModel) {
        // Only "custom:" paths lead to a save. The saved value is the customFontPath held in
        // stateRef, and a null value returns without saving. If stateRef does not hold a
        // ReaderUiState, the cast throws.
        if (path.startsWith("custom:")) {
            path.removePrefix("custom:")
            var path1 = (stateRef.value as ReaderUiState).customFontPath
            viewModel.dataStore.saveCustomFontPath(path1 ?: return)
        }
    }

    suspend fun saveThemeSuite(
        viewModel: ReaderViewModel,
        id: String,
        settings: ReaderThemeSettings,
    ) {
        viewModel.dataStore.updateReaderThemeSuite(id, settings)
    }

    suspend fun saveThemeSuiteState(
        viewModel: ReaderViewModel,
        list: ArrayList<Any?>,
        uiState: ReaderUiState,
    ) {
        // Writes with publish = false, while selectThemeSuite writes the same state with publish =
        // true.
        viewModel.dataStore.saveReaderThemeSuiteState(
            customSuites = list,
            selectedThemeSuiteId = uiState.selectedThemeSuiteId,
            publish = false,
        )
    }

    suspend fun saveCornerContent(
        viewModel: ReaderViewModel,
        corner: ReaderPageCorner,
        content: ReaderCornerContent,
    ) {
        viewModel.dataStore.saveReaderCornerContent(corner, content)
    }

    suspend fun updateTxtToc(viewModel: ReaderViewModel, rule: TocRule) {
        val dataStore = viewModel.dataStore
        // Any saved rule with the same name is replaced, and the new rule is appended as
        // non-builtin. Serial numbers are then renumbered. For example, saved A, B, C plus a new B
        // gives A, C, B with serial numbers 0, 1, 2.
        val savedRules = dataStore.txtTocCustomRules().first()
            .filterNot { it.name == rule.name }
            .plus(rule.copy(isBuiltin = false))
            .mapIndexed { index, item -> item.copy(serialNumber = index) }
        dataStore.saveTxtTocCustomRules(savedRules)
        // The in-memory state gets the same list that was just persisted, before the rule is
        // selected by name.
        viewModel.state.value = viewModel.state.value.copy(txtTocCustomRules = savedRules)
        viewModel.selectTxtToc(rule.name)
    }

    suspend fun searchChapters(
        query: String,
        viewModel: ReaderViewModel,
    ): List<SearchResult> {
        // An empty query returns no results and no search is run.
        if (query.isEmpty()) return emptyList()
        val controller = viewModel.bookParser ?: return emptyList()
        val value = viewModel.state.value
        val chapterTitles = value.chapterTitles

        // EPUB or MOBI books in book layout with an EpubBookParser use the parser's own search,
        // capped at 200, which carries locators. Every other case scans each chapter's text.
        return if (
            value.book?.format?.name in setOf("EPUB", "MOBI") &&
            value.renderMode == RenderMode.BOOK_LAYOUT &&
            controller is EpubBookParser
        ) {
            controller.search(query, 200).map { match ->
                SearchResult(
                    chapterIndex = match.chapterIndex,
                    chapterTitle = chapterTitleOf(chapterTitles, match.chapterIndex, viewModel),
                    charOffset = match.charOffset,
                    context = match.context,
                    matchLength = match.matchLength,
                    bookLayoutLocator = match.locator,
                )
            }
        } else {
            val results = mutableListOf<SearchResult>()
            val chapterCount = value.chapterCount
            for (chapter in 0 until chapterCount) {
                // Cancellation is checked once per chapter. Chapters whose text is null are
                // skipped.
                coroutineContext.ensureActive()
                val text = viewModel.currentText(chapter)?.toString() ?: continue
                var searchFrom = 0
                while (true) {
                    val offset = text.indexOf(query, searchFrom, ignoreCase = true)
                    if (offset == -1) break
                    // The snippet spans 12 characters before the match and 20 after it, clamped to
                    // the text. For example, offset 50, a query of length 5 and text length 60
                    // give the range 38 to 60.
                    val start = (offset - 12).coerceAtLeast(0)
                    val end = (offset + query.length + 20)
                        .coerceAtMost(text.length)
                    val snippet = text.substring(start, end)
                        .replace('\n', ' ')
                        .replace('\r', ' ')

                    results += SearchResult(
                        chapterIndex = chapter,
                        chapterTitle = chapterTitleOf(chapterTitles, chapter, viewModel),
                        charOffset = offset,
                        context = snippet,
                        matchLength = query.length,
                        bookLayoutLocator = null,
                    )
                    // Searching resumes after the match, so matches never overlap: "aa" in "aaa"
                    // is found only at 0.
                    searchFrom = offset + query.length
                    if (results.size >= 200) break
                }

                // The 200-result cap applies across all chapters. The inner break stops the
                // current chapter and this one stops the chapter loop.
                if (results.size >= 200) break
            }
            results
        }
    }

    private fun chapterTitleOf(
        chapterTitles: List<String>,
        chapter: Int,
        viewModel: ReaderViewModel,
    ): String {
        // An index past the end of the list and a blank title both fall back to the numbered
        // string, using chapter + 1, so chapter 0 shows as number 1.
        val rawTitle = chapterTitles.getOrElse(chapter) {
            viewModel.context.getString(
                R.string.chapter_number,
                chapter + 1,
            )
        }
        return rawTitle.ifBlank {
            viewModel.context.getString(R.string.chapter_number, chapter + 1)
        }
    }

    suspend fun selectThemeSuite(
        uiState: ReaderUiState,
        viewModel: ReaderViewModel,
        suiteId: String,
    ) {
        // A book-specific suite only stores the active id for this book.
        if (uiState.useBookThemeSuite) {
            viewModel.dataStore.saveReaderThemeSuiteBookActiveId(viewModel.bookId, suiteId)
        } else {
            // Outside book mode, the whole suite list is saved with the new id and publish = true.
            // The suite is reloaded in both branches.
            viewModel.dataStore.saveReaderThemeSuiteState(uiState.themeSuites, suiteId, true)
        }
        viewModel.reloadThemeSuite()
    }

    suspend fun saveBookmark(
        viewModel: ReaderViewModel,
        bookmark: Bookmark,
        label: String,
    ) {
        viewModel.repository.updateBookmark(bookmark.copy(label = label))
    }

    suspend fun focusEditor(state: MutableState<TxtEditorUiState>,
                            editor: MutableState<ReaderEditText?>,
                            context: Context,) {
        // Nothing happens while a sheet mode is set. The editor is read only after the 80 ms
        // delay, and if it is null then, focus is not requested.
        if (state.value.sheetMode != null) return
        delay(80L)
        val editText = editor.value ?: return
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    suspend fun finishAnimation(
        animatable: Animatable<Float, AnimationVector1D>,
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?,
    ) {
        // The value is snapped to 1 and animated back to 0. Focus is cleared and the keyboard
        // hidden only after that call returns.
        animatable.snapTo(1f)
        animatable.animateToZero()
        focusManager.clearFocus()
        keyboardController?.hide()
    }

    suspend fun importNote(
        service: ImportService,
        book: BookSession,
        list: List<Any?>,
    ): Any? {
        return service.import(book, list)
    }

    suspend fun playJob(
        job: PlaybackJob,
        spec: AnimationSpec<Float>,
        target: SceneTarget,
    ) {
        try {
            // Each frame of the animation to 0 is applied to the target. isSettled is set only if
            // the animation returns normally, while the finally block clears the animating flag on
            // cancellation or error as well.
            job.animation.animateTo(0f, spec) { job.applyFrame(target, value) }
            job.isSettled.value = true
        } finally {
            job.setAnimating(false)
        }
    }
}
