/*
 * Suspend bodies that reader, library and UI code launch: animations, snackbar and tooltip timing,
 * a minute clock, cloud downloads, preference saves, chapter loading and pagination. Most
 * functions finish one step on state the caller passes in, such as an Animatable, a MutableState
 * or a view model's UI state. buildChapterLayout is the largest: it reads layout settings from a
 * PageLayoutCache under its lock, lays the text out with no lock held, then splits it into pages.
 * It stores the result only if the cache generation is still the one it read first.
 */
package reader.tasks

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.Diagnostics
import chapters.ChapterSource
import com.alrevio.lumibooks.data.sync.CloudBookDownloadResult
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import diagnostics.LogLevel
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.library.LibraryViewModel
import app.book.importer.MineruMode
import app.animation2.EasingCurves
import pages.PagePosition
import app.reader2.ChapterLayout
import app.reader2.PageLayout
import app.reader2.PageLayoutCache
import reader.NoStoredText
import reader.ReaderAction
import app.reader.ReaderCallback
import app.reader.ReaderUiState
import reader.ReaderViewModel
import reader.StoredText
import app.reader.TextPageCache
import reader.formatClockTime
import reader.isJustified
import reader.justificationModeFor
import verticaltext.VerticalTextPaginator

/**
 * Suspend bodies run by the reader, library and shared UI components.
 */
internal object ReaderCoroutine {

    suspend fun animateOffsetToZero(holder: b2.a_2, spec: AnimationSpec<Float>) {
        @Suppress("UNCHECKED_CAST")
        val animatable = holder.c as Animatable<Float, AnimationVector1D>
        animatable.animateTo(0f, spec)
    }

    /**
     * A successful result with a book emits that book to _openBookEvents; a failure, or a success
     * with no book, copies result.message into the library UI state instead.
     */
    suspend fun downloadCloudBook(viewModel: LibraryViewModel, remotePath: String) {
        val result: CloudBookDownloadResult = viewModel.webdavSyncManager.downloadBook(remotePath)
        val book = result.book
        if (result.success && book != null) {
            viewModel._openBookEvents.emit(book)
        } else {
            viewModel._uiState.value = viewModel._uiState.value.copy(message = result.message)
        }
    }

    /**
     * collectLatest cancels an onSortMode call that is still running when a new sort mode arrives,
     * and it does not return while the flow stays active.
     */
    suspend fun observeBookshelfSortMode(viewModel: LibraryViewModel, onSortMode: suspend (Any?) -> Unit) {
        viewModel.dataStoreManager.bookshelfSortMode.collectLatest(onSortMode)
    }

    suspend fun collectInteractions(interactionSource: t.k_2, target: p1.r_2) {
        interactionSource.a().collect(k4.y_2(8, target))
    }

    suspend fun updateElevation(animatable: x0.x0_2, elevation: x0.u0) {
        animatable.a = elevation.a
        animatable.b = elevation.b
        animatable.c = elevation.d
        animatable.d = elevation.c
        animatable.b()
    }

    suspend fun animateElevation(animatable: x0.x0_2, interaction: t.j_2) {
        animatable.a(interaction)
    }

    suspend fun dismissSnackbarAfterTimeout(data: x0.m4_2?, accessibility: s2.g_2?) {
        if (data == null) {
            return
        }
        // Default wait of 4000 ms; on API 29 and above the accessibility-adjusted value replaces
        // it.
        var timeoutMillis = 4000L
        if (accessibility != null) {
            val manager: AccessibilityManager = (accessibility as s2.h_2).a
            if (Build.VERSION.SDK_INT >= 29) {
                // Let accessibility settings extend how long the snackbar stays visible
                val recommended = s2.w0_2.a(manager, 4000L.toInt(), 3)
                // A result of Int.MAX_VALUE becomes Long.MAX_VALUE, so delay never ends instead of
                // waiting about 24.8 days.
                timeoutMillis = if (recommended == Int.MAX_VALUE) Long.MAX_VALUE else recommended.toLong()
            }
        }
        delay(timeoutMillis)
        val continuation = data.b
        // The continuation may already have been resumed or cancelled elsewhere, and resuming it a
        // second time would throw, so only an active one gets Dismissed.
        if (continuation.isActive) {
            continuation.resume(x0.w4_2.Dismissed)
        }
    }

    suspend fun syncTooltipVisibility(visibility: w1.y_2, tooltipState: x0.a6_2) {
        if ((visibility as w1.z_2).a()) {
            tooltipState.c(p.j1_2.PreventUserInput)
        }
        if (tooltipState.b() && !(visibility as w1.z_2).a()) {
            tooltipState.a()
        }
    }

    suspend fun closeSheetThenRun(sheet: y2.c_2, onClosed: Runnable) {
        val offset = sheet.f
        offset.b(0.0f - offset.b)
        @Suppress("UNCHECKED_CAST")
        (sheet.c.h as MutableState<Boolean>).value = false
        // onClosed runs only after the flag in sheet.c.h is set to false, so it sees the closed
        // state.
        onClosed.run()
    }

    suspend fun <T> fadeOutAndClear(animatable: Animatable<Float, AnimationVector1D>, state: MutableState<T?>) {
        animatable.animateTo(0f, tween(durationMillis = 220, easing = n.y_2.a))
        // The state is cleared only after the fade finishes; if the coroutine is cancelled during
        // animateTo, the value stays as it was.
        state.value = null
    }

    suspend fun loadPageText(pageCache: TextPageCache, position: PagePosition) {
        val page = pageCache.loadPage(position.chapterIndex, position.pageIndex)
        // The cache can be released while loadPage suspends, so a page loaded late is dropped
        // rather than shown.
        if (page != null && !pageCache.isReleased) {
            pageCache.showPage(page)
        }
    }

    suspend fun loadStoredText(viewModel: ReaderViewModel, state: MutableState<Any?>) {
        val text = viewModel.storedTextRepository.load(viewModel.bookId)
        // A missing text is stored as NoStoredText(false), so the state is never left null after
        // loading.
        state.value = if (text == null) NoStoredText(false) else StoredText(text)
    }

    suspend fun slideUpOut(animatable: Animatable<Float, AnimationVector1D>, density: o3.c_2) {
        val target = density.O(-64)
        animatable.animateTo(target, tween(durationMillis = 140, easing = EasingCurves.standard))
    }

    suspend fun tickClock(context: Context, clockText: MutableState<String>): Nothing {
        while (true) {
            val now = System.currentTimeMillis()
            clockText.value = formatClockTime(context, now)
            // Wake up again at the start of the next minute
            delay(60000L - now % 60000L)
        }
    }

    suspend fun resolveMineruMode(pageCount: Int, requested: MineruMode, viewModel: ReaderViewModel): MineruMode {
        var mode = requested
        // Fewer than one page always disables the mode; PRECISE also falls back to DISABLED when
        // the service is not available. Any other request is returned unchanged.
        if (pageCount < 1) {
            mode = MineruMode.DISABLED
        } else if (mode == MineruMode.PRECISE && !viewModel.mineruService.isAvailable()) {
            mode = MineruMode.DISABLED
        }
        return mode
    }

    suspend fun loadChapterContent(
        chapter: ReaderUiState,
        viewModel: ReaderViewModel,
        loadHtml: suspend CoroutineScope.() -> String,
        preloadChapters: suspend (indices: List<Int>, source: ChapterSource, preloadFlag: Boolean) -> Unit,
    ) {
        // The HTML is produced on the IO dispatcher, and it is written to the UI state before any
        // preloading starts.
        val html = withContext(Dispatchers.IO, loadHtml)
        Log.e("PG", "loadChapterContent: chapter=" + chapter.chapterIndex + " html.length=" + html.length)
        val logger = Diagnostics.logger
        if (logger != null) {
            logger.record(
                "reader",
                "chapter_content_loaded",
                LogLevel.INFO,
                mapOf("chapter" to chapter.chapterIndex, "contentLength" to html.length)
            )
        }
        viewModel._uiState.value = viewModel._uiState.value.copy(html = html)

        val current = chapter.chapterIndex
        val state = viewModel._uiState.value
        val source = viewModel.chapterSource
        if (source != null) {
            // Preload neighbouring chapters; PDFs use a wider window
            var window = 2
            if (state.book?.format?.name == "PDF") {
                window = 5
            }
            val indices = ArrayList<Int>()
            // For example, with current 0 and window 2 the range -2..2 yields [1, 2], after
            // dropping 0, negatives, indices at or past chapterCount and chapters already
            // preloaded.
            for (index in (current - window)..(current + window)) {
                if (index != current && index >= 0 && index < state.chapterCount &&
                    !viewModel.preloadedChapters.containsKey(index)
                ) {
                    indices.add(index)
                }
            }
            if (indices.isNotEmpty()) {
                Log.e("PG", "eagerPreload: chapter=$current window=$window indices=$indices")
                // The flag is read before launching, so the preload job uses the value at this
                // moment. The job runs in viewModelScope and is not awaited, so this function
                // returns without waiting for the preload.
                val preloadFlag = viewModel._uiState.value.preloadFlag
                viewModel.viewModelScope.launch { preloadChapters(indices, source, preloadFlag) }
            }
        }
    }

    suspend fun saveReaderEdgeTapMode(viewModel: ReaderViewModel, mode: ReaderEdgeTapMode) {
        viewModel.dataStoreManager.saveReaderEdgeTapMode(mode)
    }

    suspend fun saveReaderWritingMode(viewModel: ReaderViewModel, mode: ReaderWritingMode) {
        viewModel.dataStoreManager.saveReaderWritingMode(viewModel.bookId, mode)
    }

    suspend fun saveSelectionMenuItems(viewModel: ReaderViewModel, items: Map<String, Boolean>) {
        viewModel.dataStoreManager.saveSelectionMenuItems(items)
    }

    suspend fun dispatchReaderAction(callback: ReaderCallback, action: ReaderAction) {
        callback.handle(action)
    }

    suspend fun buildChapterLayout(cache: PageLayoutCache, text: CharSequence, chapterIndex: Int): ChapterLayout {
        val generation: Long
        var width: Int
        var height: Int
        val paint: TextPaint
        val alignment: ReaderTextAlignment
        val writingMode: ReaderWritingMode
        // Settings are copied under the lock so the slow layout below can run without holding it.
        // A cached layout is returned at once, with no layout built.
        synchronized(cache.lock) {
            val cached = cache.layouts[chapterIndex]
            if (cached != null) {
                return cached
            }
            generation = cache.generation
            width = cache.width - cache.paddingLeft.toInt() - cache.paddingRight.toInt()
            // Widths and heights are clamped to at least 1, so padding larger than the view still
            // gives a valid layout.
            if (width < 1) {
                width = 1
            }
            height = cache.height - cache.paddingTop.toInt() - cache.paddingBottom.toInt()
            if (height < 1) {
                height = 1
            }
            // A new TextPaint is built from the active paint, so later changes to it do not reach
            // the paint the cache holds.
            paint = TextPaint(cache.overridePaint ?: cache.basePaint)
            if (cache.keepDensity) {
                paint.density = (cache.overridePaint ?: cache.basePaint).density
            }
            alignment = cache.textAlignment
            writingMode = cache.writingMode
        }

        // The StaticLayout is built in both writing modes and is stored in ChapterLayout even when
        // vertical pages come from the paginator. Break strategy 1 (high quality) applies to
        // justified text, 0 (simple) otherwise, and hyphenation frequency 0 turns hyphenation off.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(cache.lineSpacingExtra, cache.lineSpacingMultiplier)
            .setIncludePad(false)
            .setBreakStrategy(if (isJustified(alignment)) 1 else 0)
            .setHyphenationFrequency(0)
            .setJustificationMode(justificationModeFor(alignment))
            .build()

        val chapterLayout: ChapterLayout
        if (writingMode.isVertical) {
            val slices = VerticalTextPaginator.paginate(
                text, paint, width, height,
                cache.lineSpacingExtra, cache.lineSpacingMultiplier, cache.verticalSpacing
            )
            // Vertical pages carry character offsets and columns from each slice, with both line
            // indices set to 0.
            val pages = slices.mapIndexed { pageIndex, slice ->
                PageLayout(chapterIndex, pageIndex, 0, 0, slice.start, slice.end, slice.columns)
            }
            val firstPage = synchronized(cache.lock) { pagesBefore(cache, chapterIndex) }
            chapterLayout = ChapterLayout(chapterIndex, pages, layout, pages.size, firstPage)
        } else {
            val pages = ArrayList<PageLayout>()
            // Two pixels below the usable height are kept free, with a floor of 1.
            var maxHeight = height - 2.0f
            if (maxHeight < 1.0f) {
                maxHeight = 1.0f
            }
            var pageIndex = 0
            var startLine = 0
            while (startLine < layout.lineCount) {
                var usedHeight = 0.0f
                var endLine = startLine
                while (endLine < layout.lineCount) {
                    // Line heights add up until the next line would pass maxHeight. The endLine >
                    // startLine test always lets the first line in, so a line taller than the page
                    // still moves the loop forward. For example, with maxHeight 100 and 30 px
                    // lines, heights reach 30, 60, 90; the fourth would give 120, so the page
                    // holds three lines.
                    val nextHeight = layout.getLineBottom(endLine) - layout.getLineTop(endLine) + usedHeight
                    if (nextHeight > maxHeight && endLine > startLine) {
                        break
                    }
                    endLine++
                    usedHeight = nextHeight
                }
                if (endLine > startLine) {
                    // Drop the last line if its glyphs would still spill past the page bottom
                    val last = endLine - 1
                    // This works out the last line's glyph bottom (its top plus baseline offset
                    // plus descent) and drops the line if that bottom is past maxHeight. It does
                    // so only when at least two lines remain, so no page is left empty.
                    if (usedHeight - (layout.getLineBottom(last) - layout.getLineTop(last)) +
                        (layout.getLineBaseline(last) - layout.getLineTop(last)) +
                        layout.getLineDescent(last) > maxHeight && endLine > startLine + 1
                    ) {
                        endLine--
                    }
                }
                // Skip blank lines at the top of the next page
                while (endLine < layout.lineCount) {
                    val lineStart = layout.getLineStart(endLine)
                    // A line that holds only '\n' joins the current page, so the next page does
                    // not start with blank lines.
                    if (layout.getLineEnd(endLine) - lineStart != 1 || text[lineStart] != '\n') {
                        break
                    }
                    endLine++
                }
                val startOffset = layout.getLineStart(startLine)
                // The final page runs to text.length, so every character belongs to a page.
                val endOffset = if (endLine < layout.lineCount) layout.getLineStart(endLine) else text.length
                pages.add(PageLayout(chapterIndex, pageIndex, startLine, endLine, startOffset, endOffset, null))
                pageIndex++
                startLine = endLine
            }
            // Earlier chapters that have no cached layout add nothing to this first-page number.
            val firstPage = synchronized(cache.lock) { pagesBefore(cache, chapterIndex) }
            chapterLayout = ChapterLayout(chapterIndex, pages, layout, pages.size, firstPage)
        }

        synchronized(cache.lock) {
            // Only store the result if the cache was not reset meanwhile
            if (generation == cache.generation) {
                cache.layouts[chapterIndex] = chapterLayout
            }
        }
        return chapterLayout
    }

    /**
     * Adds up pageCount over cached chapters with lower indices. Both callers hold cache.lock
     * while calling it, since it reads cache.layouts.
     */
    private fun pagesBefore(cache: PageLayoutCache, chapterIndex: Int): Int {
        var total = 0
        for (index in 0 until chapterIndex) {
            val previous = cache.layouts[index]
            if (previous != null) {
                total += previous.pageCount
            }
        }
        return total
    }
}
