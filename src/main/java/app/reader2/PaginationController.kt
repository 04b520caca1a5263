/*
 * Keeps three page slots (previous, current, next) filled with rendered chapter pages, as single
 * pages or, when featureFlag returns true, as two-page spreads that also use each slot's right
 * view. A caller positions the reader with reposition, which loads the centre slot; loading runs
 * on a main-dispatcher scope, gets chapter text and layout from loadChapterMaterial, and shows it
 * through applyLoadedPage or loadSpread and applySpread. Once the centre slot is shown, it fills
 * slots 0 and 2 from previousPosition and nextPosition, starts prefetches and reports the outcome
 * through cancelCallback. Each slot has a version counter that cancelSlot bumps, and any result
 * carrying an older id is dropped. Chapter text, per-chapter page counts and in-flight chapter
 * jobs are shared by all slots.
 */
package app.reader2

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaginationController(
    @JvmField val settings: PageLayoutCache,
    prevView: PageContentView,
    curView: PageContentView,
    nextView: PageContentView,
    prevRightView: PageContentView,
    curRightView: PageContentView,
    nextRightView: PageContentView,
    internal val featureFlag: () -> Boolean,
) {
    /**
     * Index 0 is the previous page or spread, 1 the one shown, 2 the next; each slot pairs a left
     * view with a right view used only for spreads.
     */
    @JvmField
    val slots = arrayOf(
        SlotState(prevView, prevRightView),
        SlotState(curView, curRightView),
        SlotState(nextView, nextRightView),
    )
    /**
     * SupervisorJob keeps one failed load from cancelling the other slot and prefetch coroutines;
     * the main dispatcher lets slot state and views be touched without switching back.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The running load per slot, cancelled and replaced by cancelSlot.
     */
    internal val slotJobs = arrayOfNulls<Job>(3)
    /**
     * In-flight chapter loads keyed by chapter index, so concurrent callers share one Deferred;
     * entries are removed when the job completes.
     */
    private val pageJobs = mutableMapOf<Int, Deferred<ChapterMaterial?>>()
    /**
     * Version per slot; a load captures the value after cancelSlot and is stale once the value
     * moves on.
     */
    private val slotVersions = LongArray(3)
    /**
     * Holds chapter text keyed by chapter index, both read and filled by loadChapterMaterial.
     */
    private val pageCache = LruCache<Int, CharSequence>(0.75f, 4, 7, true)
    /**
     * Total pages per chapter as learned from finished loads; preferred over the layout cache in
     * collectPageSizes and hasMorePages.
     */
    internal val pageCounts = mutableMapOf<Int, Int>()
    private var prevLoadJob: Job? = null
    private var chapterLoadJob: Job? = null
    private var prefetchJob: Job? = null
    private var nextPrefetchJob: Job? = null
    /**
     * Bounds chapter indices throughout: valid chapters run from 0 until this value.
     */
    var pageCount = 0
    /**
     * Earliest chapter from which spreads are paired; findSurroundingRange and findNextSpread
     * start the flattened page list at min(target chapter, this value).
     */
    var maxPosition = 0
    /**
     * A fraction of the chapter to open at, applied once to the centre slot and then cleared; a
     * pending character offset takes priority over it.
     */
    var pendingFraction: Float? = null
    var activeJob: Job? = null
    var chapterResolver: ChapterResolver? = null
    @JvmField
    var initialPage = 0
    var progressListener: ProgressListener? = null
    var highlightSink: HighlightSink? = null
    var pageChangeListener: (() -> Unit)? = null
    var cancelCallback: ((Long, SlotStatus) -> Unit)? = null
    /**
     * Id passed back to cancelCallback once the centre slot finishes; null when nothing is
     * waiting.
     */
    var pendingRequestId: Long? = null
    /**
     * Character offset to open at in the centre slot's chapter; -1 means none.
     */
    var pendingCharOffset = -1

    /** Supplies the text of a chapter; null or empty text leaves the chapter without pages. */
    var loadChapterText: (suspend (Int) -> CharSequence?)? = null

    /**
     * Reports the pending request as cancelled; the id is cleared before the callback so that a
     * callback which starts a new request is not wiped afterwards.
     */
    fun cancelPending() {
        val requestId = pendingRequestId
        pendingRequestId = null
        if (requestId != null) cancelCallback?.invoke(requestId, SlotStatus.CANCELLED)
    }

    /**
     * The jobs are copied and the map cleared before cancelling, because each job's completion
     * handler removes its own entry and would otherwise change the map during iteration.
     */
    fun reset() {
        val jobs = pageJobs.values.toList()
        pageJobs.clear()
        jobs.forEach { it.cancel() }
        prefetchJob?.cancel(); prefetchJob = null
        nextPrefetchJob?.cancel(); nextPrefetchJob = null
        pageCache.clear()
        pageCounts.clear()
    }

    /**
     * Warms the text and layout caches for a chapter; the result is discarded, only one such job
     * runs at a time, and nothing happens unless activeJob is set.
     */
    fun schedulePrefetch(chapterIndex: Int) {
        if (activeJob == null) return
        chapterLoadJob?.cancel()
        chapterLoadJob = coroutineScope.launch {
            loadChapterMaterial(chapterIndex)
        }
    }

    /**
     * Starts at most one background look at the chapters after the shown page or spread, but only
     * in spread mode and once the centre slot is loaded.
     */
    fun prefetchNext() {
        if (!featureFlag()) return
        val job = nextPrefetchJob
        if (job != null && job.isActive) return
        val cur = slots[1]
        if (!cur.isLoaded || pageCount <= 0) return

        // The spread's right page may already sit in the next chapter, so the search continues
        // from that chapter rather than the left one.
        val resolvedIndex = if (cur.rightIsLoaded && cur.rightChapterIndex >= 0) cur.rightChapterIndex else cur.chapterIndex
        if (resolvedIndex < 0 || resolvedIndex + 1 >= pageCount) return

        // The shown location is captured so the finished prefetch can check that slot 1 has not
        // moved since; the local names differ from the fields they copy.
        val requestChapter = cur.chapterIndex
        val requestPage = cur.pageIndex
        val leftChapter = cur.rightChapterIndex
        val leftPage = cur.rightPageIndex
        nextPrefetchJob = coroutineScope.launch {
            prefetchNextAsync(resolvedIndex, requestChapter, requestPage, leftChapter, leftPage)
        }
    }

    /**
     * Lays out the chapter before the shown one in spread mode; chapter 0 has nothing before it,
     * and a running prefetch is not restarted.
     */
    fun prefetchPrevious() {
        if (!featureFlag()) return
        val job = prefetchJob
        if (job != null && job.isActive) return
        val cur = slots[1]
        if (!cur.isLoaded || cur.chapterIndex <= 0) return
        val requestChapter = cur.chapterIndex
        val requestPage = cur.pageIndex
        prefetchJob = coroutineScope.launch {
            prefetchPreviousAsync(requestChapter, requestPage)
        }
    }

    /**
     * Only the centre slot's current version can finish a request; the pending offset and fraction
     * are dropped whether or not they were used, progress is reported, then the waiting caller is
     * told the status.
     */
    fun completeRequest(id: Long, status: SlotStatus) {
        if (!isCurrentRequest(id, 1)) return
        val requestId = pendingRequestId
        pendingRequestId = null
        pendingCharOffset = -1
        pendingFraction = null
        reportProgress()
        if (requestId != null) cancelCallback?.invoke(requestId, status)
    }

    /**
     * Returns (chapter, page) of the next page, or of the next spread's first page in spread mode;
     * (-1, -1) means none is known.
     */
    fun nextPosition(): Pair<Int, Int> {
        val cur = slots[1]
        if (!cur.isLoaded) return -1 to -1
        val curChapter = cur.chapterIndex
        val curPos = cur.pageIndex
        if (featureFlag()) {
            val target = currentRange(cur)
            val next = findNextSpread(target, maxPosition, collectPageSizes(), 2) ?: return -1 to -1
            return (next.left ?: next.right)?.let { it.chapterIndex to it.pageIndex } ?: (-1 to -1)
        }
        // Takes the largest known page count so a missing layout does not end the chapter early;
        // e.g. page 4 with no layout and chapterTotalPages 0 gives 5 pages, so page 5 is out of
        // range and the next chapter's page 0 is returned.
        val totalPages = maxOf(settings.getChapter(curChapter)?.totalPages ?: 0,
            cur.chapterTotalPages, if (cur.isLoaded && curPos >= 0) curPos + 1 else 0)
        val nextPage = curPos + 1
        if (nextPage < totalPages) return curChapter to nextPage
        val nextChapter = curChapter + 1
        if (nextChapter < pageCount) return nextChapter to 0
        return -1 to -1
    }

    /**
     * Prefers what slot 2 already holds and only computes a position when it is empty.
     */
    fun computeNextTarget(): Pair<Int, Int> =
        slots[2].takeIf { it.isLoaded }?.let { it.chapterIndex to it.pageIndex } ?: nextPosition()

    /**
     * Deduplicates chapter loads: a second caller for the same chapter awaits the same Deferred
     * until it completes, after which a new call starts a fresh load that is served from the
     * caches.
     */
    internal fun getOrStartPageJob(index: Int): Deferred<ChapterMaterial?> {
        pageJobs[index]?.let { return it }
        val job = coroutineScope.async { loadChapterMaterial(index) }
        pageJobs[index] = job
        job.invokeOnCompletion { pageJobs.remove(index) }
        job.start()
        return job
    }

    fun getSlotRenderer(): PageContentView = slots[1].contentView

    /**
     * Single-page mode only asks whether a next target exists. Spread mode also scans later
     * chapters: a chapter with pages means yes; chapters whose page count is still unknown make
     * the answer an optimistic yes while prefetchNext tries to learn them.
     */
    fun hasMorePages(): Boolean {
        if (!featureFlag()) {
            if (computeNextTarget().first < 0) return false
        } else {
            val (chapter, page) = nextPosition()
            if (chapter >= 0 && page >= 0) return true
            val cur = slots[1]
            if (!cur.isLoaded || pageCount <= 0) return false
            val chapterIndex = if (cur.rightIsLoaded && cur.rightChapterIndex >= 0) cur.rightChapterIndex else cur.chapterIndex
            var next = chapterIndex + 1
            if (next >= pageCount) return false
            var hasMissingData = false
            while (next < pageCount) {
                val count = pageCounts[next] ?: settings.getChapter(next)?.totalPages
                if (count == null) hasMissingData = true
                else if (count > 0) return true
                next++
            }
            if (!hasMissingData) return false
            prefetchNext()
            return true
        }
        return true
    }

    /**
     * Drops every slot, pending request and prefetch, then loads the centre slot; maxPosition is
     * clamped to a valid chapter, e.g. chapter 9 with pageCount 5 gives 4, and pageCount 0 gives
     * 0.
     */
    fun reposition(chapterIndex: Int, pageIndex: Int) {
        cancelPending()
        prefetchJob?.cancel()
        prefetchJob = null
        nextPrefetchJob?.cancel()
        nextPrefetchJob = null
        for (index in slots.indices) resetSlot(index)
        maxPosition = chapterIndex.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
        initialPage = chapterIndex
        settings.getChapterOffset(chapterIndex, pageIndex)
        loadSlot(1, initialPage, pageIndex)
    }

    /**
     * The version is bumped before cancelling, so even a job that has already passed its last
     * suspension point will have its result rejected.
     */
    private fun cancelSlot(slot: Int) {
        slotVersions[slot]++
        slotJobs[slot]?.cancel()
        slotJobs[slot] = null
    }

    internal fun isCurrentRequest(id: Long, slot: Int): Boolean = slotVersions[slot] == id

    /**
     * Out-of-range requests are ignored. In single-page mode a slot already showing this page is
     * kept; spread mode always reloads, because the spread around the page may differ.
     */
    fun loadSlot(slot: Int, chapterIndex: Int, pageIndex: Int) {
        if (chapterIndex !in 0..<pageCount || pageIndex < 0) return
        val state = slots[slot]
        if (!featureFlag() && state.chapterIndex == chapterIndex && state.pageIndex == pageIndex && state.isLoaded) return
        // Bumps the version and clears the slot before loading, so a half-loaded slot never shows
        // the previous page.
        cancelSlot(slot)
        val id = slotVersions[slot]
        state.chapterIndex = chapterIndex
        state.pageIndex = pageIndex
        state.isLoaded = false
        state.rightChapterIndex = -1
        state.rightPageIndex = -1
        state.rightGlobalPageIndex = -1
        state.rightIsLoaded = false
        state.chapterTotalPages = 0
        state.contentView.clear()
        state.rightContentView.clear()

        val cached = pageCache[chapterIndex]
        val material = settings.getChapter(chapterIndex)
        // Synchronous fast path, single-page mode only: with both text and layout cached, the page
        // is applied at once without a coroutine.
        if (!featureFlag() && cached != null && material != null) {
            pageCounts[material.chapterIndex] = material.totalPages
            applyLoadedPage(slot, chapterIndex, pageIndex, id, cached, material)
            return
        }
        slotJobs[slot] = coroutineScope.launch {
            loadSlotJob(chapterIndex, slot, id, state, pageIndex)
        }
    }

    /**
     * Moves the state of one slot into another (e.g. after a page turn) while each slot keeps its
     * own views: the target redraws from the caches, and the source is cleared. Both slots are
     * cancelled first so no pending load overwrites the moved state.
     */
    fun swapSlots(from: Int, to: Int) {
        cancelSlot(from)
        cancelSlot(to)
        val source = slots[from]
        val target = slots[to]
        val sourceLeftContent = source.contentView
        val sourceRightContent = source.rightContentView
        target.chapterIndex = source.chapterIndex
        target.pageIndex = source.pageIndex
        target.globalPageIndex = source.globalPageIndex
        target.isLoaded = source.isLoaded
        target.rightChapterIndex = source.rightChapterIndex
        target.rightPageIndex = source.rightPageIndex
        target.rightGlobalPageIndex = source.rightGlobalPageIndex
        target.rightIsLoaded = source.rightIsLoaded
        target.chapterTotalPages = source.chapterTotalPages
        var restored = false
        // Redraws only when the copied location is complete; in spread mode both pages must render
        // for the redraw to count.
        if (target.isLoaded && target.chapterIndex >= 0 && target.pageIndex >= 0) {
            if (!featureFlag()) {
                restored = renderSlot(target.contentView, PageLocation(target.chapterIndex, target.pageIndex))
                target.rightContentView.clear()
            } else {
                val leftOk = renderSlot(target.contentView, PageLocation(target.chapterIndex, target.pageIndex))
                val rightPage = target.rightPageIndex
                val rightOk = if (target.rightIsLoaded && rightPage >= 0)
                    renderSlot(target.rightContentView, PageLocation(target.rightChapterIndex, rightPage))
                else { target.rightContentView.clear(); true }
                restored = leftOk && rightOk
            }
        }
        // Fall back to copying the already rendered text of the source views
        if (!restored) {
            target.contentView.setTextContent(
                source.contentView.textView.text, source.contentView.justifiedText,
                source.contentView.lastLineJustify, source.contentView.chapterStartOffset,
                source.contentView.verticalGeometry)
            target.rightContentView.setTextContent(
                source.rightContentView.textView.text, source.rightContentView.justifiedText,
                source.rightContentView.lastLineJustify, source.rightContentView.chapterStartOffset,
                source.rightContentView.verticalGeometry)
        }
        target.contentView.toString()
        target.contentView.invalidate()
        target.rightContentView.invalidate()
        // The source is emptied after the copy so it reads as not loaded and can be refilled by
        // loadSlot.
        source.chapterIndex = -1
        source.pageIndex = -1
        source.globalPageIndex = -1
        source.isLoaded = false
        source.rightChapterIndex = -1
        source.rightPageIndex = -1
        source.rightGlobalPageIndex = -1
        source.rightIsLoaded = false
        source.chapterTotalPages = 0
        sourceLeftContent.clear()
        sourceRightContent.clear()
    }

    /**
     * Draws one page into a view from the given text and layout or, failing those, from the
     * caches; false when either is missing, the location is negative, or the page is beyond the
     * layout.
     */
    fun renderSlot(
        view: PageContentView,
        location: PageLocation,
        text: CharSequence? = null,
        material: ChapterLayout? = null,
    ): Boolean {
        val chapterIndex = location.chapterIndex
        val pageIndex = location.pageIndex
        if (chapterIndex >= 0 && pageIndex >= 0) {
            val pageText = text ?: pageCache[chapterIndex] ?: return false
            val chapter = material ?: settings.getChapter(chapterIndex) ?: return false
            val chunk = chapter.pages.getOrNull(pageIndex)
            if (chunk != null) {
                val chapterParagraphIds = chapterResolver?.invoke(chapterIndex) ?: emptyList()
                view.setPageContent(
                    pageText, chunk.startCharOffset, chunk.endCharOffset, chapterParagraphIds, chunk.verticalGeometry)
                return true
            }
        }
        return false
    }

    /**
     * Like renderSlot, but from an already loaded chapter; false when the page index is past its
     * layout.
     */
    fun renderLoaded(view: PageContentView, location: PageLocation, loaded: ChapterMaterial): Boolean {
        val chunk = loaded.layout.pages.getOrNull(location.pageIndex) ?: return false
        val chapterParagraphIds = chapterResolver?.invoke(location.chapterIndex) ?: emptyList()
        view.setPageContent(
            loaded.text, chunk.startCharOffset, chunk.endCharOffset, chapterParagraphIds, chunk.verticalGeometry)
        return true
    }

    /**
     * Reports the centre slot's position with the same largest-known page count as nextPosition;
     * in a spread the right page goes separately to highlightSink.
     */
    fun reportProgress() {
        val cur = slots[1]
        val totalPages = maxOf(
            settings.getChapter(cur.chapterIndex)?.totalPages ?: 0,
            cur.chapterTotalPages,
            if (cur.isLoaded && cur.pageIndex >= 0) cur.pageIndex + 1 else 0,
        )
        progressListener?.invoke(cur.globalPageIndex, cur.chapterIndex, cur.pageIndex, totalPages)
        if (cur.rightIsLoaded && cur.rightPageIndex >= 0)
            highlightSink?.invoke(cur.rightGlobalPageIndex, cur.rightChapterIndex, cur.rightPageIndex)
    }

    /**
     * Page count per chapter from 0 until pageCount; a chapter not yet laid out counts as 0, so it
     * adds no pages to the lists built from these sizes.
     */
    private fun collectPageSizes(): List<Int> =
        (0..<pageCount).map { pageCounts[it] ?: settings.getChapter(it)?.totalPages ?: 0 }

    /**
     * The centre slot as a spread; the right side is present only when the right page is loaded.
     */
    private fun currentRange(state: SlotState): SpreadTarget =
        SpreadTarget(
            left = PageLocation(state.chapterIndex, state.pageIndex),
            right = state.rightPageIndex
                .takeIf { state.rightIsLoaded && state.rightChapterIndex >= 0 }
                ?.let { PageLocation(state.rightChapterIndex, it) },
        )

    /**
     * Left then right location of a slot, skipping unset ones; onPagesLoaded compares this list
     * with the one a reload started with.
     */
    private fun slotLocations(state: SlotState): List<PageLocation> = buildList {
        if (state.chapterIndex >= 0 && state.pageIndex >= 0) {
            add(PageLocation(state.chapterIndex, state.pageIndex))
        }
        if (state.rightIsLoaded && state.rightChapterIndex >= 0 && state.rightPageIndex >= 0) {
            add(PageLocation(state.rightChapterIndex, state.rightPageIndex))
        }
    }

    /**
     * Finds the spread that contains a page. The pages from chapter min(target chapter,
     * maxPosition) onward are flattened; e.g. sizes [3, 4], maxPosition 0 and target (1, 1) give
     * index 4, so the spread is (1, 1) with (1, 2). Null when the target is not in that list.
     */
    private fun findSurroundingRange(target: PageLocation): SpreadTarget? {
        val unlocked = target.chapterIndex.coerceAtMost(maxPosition)
        val pageSizes = collectPageSizes()
        val unlockedPages = if (unlocked >= 0 && unlocked < pageSizes.size) buildList {
            repeat(pageSizes.size - unlocked) { chapterOffset ->
                val chapterIndex = unlocked + chapterOffset
                repeat(pageSizes[chapterIndex].coerceAtLeast(0)) { pageIndex ->
                    add(PageLocation(chapterIndex, pageIndex))
                }
            }
        } else emptyList()
        val curIndex = unlockedPages.indexOf(target)
        if (curIndex < 0) return null
        // Spreads start on even positions of the flattened page list
        val leftIndex = curIndex - curIndex % 2
        return SpreadTarget(unlockedPages.getOrNull(leftIndex), unlockedPages.getOrNull(leftIndex + 1))
    }

    /**
     * True only for the last page of the last chapter, using the largest of the three known page
     * counts; false while no count is known.
     */
    private fun isLastPageReached(chapterIndex: Int, pageIndex: Int, loadedPageCount: Int): Boolean {
        if (chapterIndex != pageCount - 1 || pageIndex < 0) return false
        val totalPages = maxOf(loadedPageCount, pageCounts[chapterIndex] ?: 0,
            settings.getChapter(chapterIndex)?.totalPages ?: 0)
        return totalPages > 0 && pageIndex >= totalPages - 1
    }

    /**
     * Spread-mode load: picks the requested page (pending offset or fraction for the centre slot),
     * finds its spread, loads every chapter the spread touches, then applies it on the main thread
     * if the request is still current.
     */
    internal suspend fun loadSpread(slot: Int, chapterIndex: Int, pageIndex: Int, id: Long, loaded: ChapterMaterial) {
        var page = pageIndex
        if (slot == 1) {
            if (pendingCharOffset >= 0) {
                val matched = loaded.layout.pages.indexOfFirst {
                    pendingCharOffset >= it.startCharOffset && pendingCharOffset < it.endCharOffset
                }
                if (matched >= 0) page = matched
                pendingCharOffset = -1
            } else {
                val fraction = pendingFraction
                if (fraction != null) {
                    page = fraction.pageIndexForFraction(loaded.layout.totalPages)
                    pendingFraction = null
                }
            }
        }
        val requested = PageLocation(chapterIndex, page)
        var spread = findSurroundingRange(requested) ?: SpreadTarget(requested, null)
        // Load following chapters until the spread gets its right page
        if (spread.right == null && spread.left == requested) {
            var next = chapterIndex + 1
            while (spread.right == null && next < pageCount) {
                val result = getOrStartPageJob(next).await()
                if (result != null) recordPageCount(result)
                spread = findSurroundingRange(requested) ?: spread
                next++
            }
        }
        // The requested chapter is already loaded; only chapters the spread reaches into are
        // awaited, and a chapter that fails to load is left out, which makes applySpread drop the
        // result.
        val chapters = mutableMapOf(chapterIndex to loaded)
        val otherChapters = listOfNotNull(spread.left, spread.right)
            .map { it.chapterIndex }
            .distinct()
            .filter { it != chapterIndex }
        for (other in otherChapters) {
            val result = getOrStartPageJob(other).await()
            if (result != null) {
                recordPageCount(result)
                chapters[other] = result
            }
        }
        if (isCurrentRequest(id, slot)) {
            withContext(Dispatchers.Main) {
                applySpread(slot, spread, id, chapters)
            }
        }
    }

    /**
     * Single-page apply: picks the page within the loaded chapter, draws it and, for the centre
     * slot, loads both neighbours and completes the request. An empty chapter completes the centre
     * request as EMPTY.
     */
    internal fun applyLoadedPage(slot: Int, chapterIndex: Int, pageIndex: Int, id: Long, text: CharSequence, material: ChapterLayout) {
        val state = slots[slot]
        if (!isCurrentRequest(id, slot)) return
        val totalPages = material.totalPages
        val charPages = material.pages
        if (totalPages <= 0) {
            state.isLoaded = false
            if (slot == 1) completeRequest(id, SlotStatus.EMPTY)
            return
        }

        var requested = pageIndex
        if (slot == 1 && pendingCharOffset >= 0) {
            val matched = charPages.indexOfFirst {
                pendingCharOffset >= it.startCharOffset && pendingCharOffset < it.endCharOffset
            }
            if (matched >= 0) {
                requested = matched
                state.pageIndex = requested
            }
            pendingCharOffset = -1
        } else if (slot == 1) {
            val fraction = pendingFraction
            if (fraction != null) {
                requested = fraction.pageIndexForFraction(totalPages)
                state.pageIndex = requested
                pendingFraction = null
            }
        }
        // Slot 0 moving back into an earlier chapter than the one opened is given that chapter's
        // last page; e.g. previousPosition may give (2, 0) when chapter 2 has no layout yet, and
        // with 10 pages the slot shows page 9.
        if (slot == 0 && pageIndex == 0 && chapterIndex < initialPage) {
            requested = totalPages - 1
            state.pageIndex = requested
        }
        // Clamps any remaining out-of-range page into 0 until totalPages, e.g. 12 in a 10-page
        // chapter becomes 9.
        if (requested < 0 || requested >= totalPages) {
            requested = requested.coerceIn(0, totalPages - 1)
            state.pageIndex = requested
        }

        val chapterParagraphIds = chapterResolver?.invoke(chapterIndex) ?: emptyList()
        val chunk = charPages[requested]
        state.contentView.setPageContent(
            text, chunk.startCharOffset, chunk.endCharOffset, chapterParagraphIds, chunk.verticalGeometry)
        state.rightContentView.clear()
        state.rightPageIndex = -1
        state.rightGlobalPageIndex = -1
        state.rightChapterIndex = -1
        state.rightIsLoaded = false

        // The slot is marked loaded only while it still holds this request at this chapter and
        // page; otherwise it stays drawn but not loaded.
        if (!isCurrentRequest(id, slot) || state.chapterIndex != chapterIndex || state.pageIndex != requested) return

        state.globalPageIndex = settings.getChapterOffset(chapterIndex, requested)
        state.chapterTotalPages = totalPages
        state.isLoaded = true
        pageChangeListener?.invoke()

        if (slot != 1) return

        // Neighbours are loaded only after the centre slot is marked loaded, because
        // previousPosition and nextPosition return (-1, -1) until then.
        val prev = previousPosition()
        if (prev.first >= 0 && prev.second >= 0) loadSlot(0, prev.first, prev.second)

        val (nextChapter, nextPage) = nextPosition()
        if (nextChapter >= 0 && nextPage >= 0) loadSlot(2, nextChapter, nextPage)
        else prefetchNext()
        schedulePrefetch(chapterIndex)
        completeRequest(id, SlotStatus.LOADED)
    }

    /**
     * Cancels any load and returns the slot to its empty state: all indices -1, not loaded, views
     * cleared.
     */
    fun resetSlot(slot: Int) {
        cancelSlot(slot)
        val state = slots[slot]
        state.chapterIndex = -1
        state.pageIndex = -1
        state.globalPageIndex = -1
        state.isLoaded = false
        state.rightChapterIndex = -1
        state.rightPageIndex = -1
        state.rightGlobalPageIndex = -1
        state.rightIsLoaded = false
        state.chapterTotalPages = 0
        state.contentView.clear()
        state.rightContentView.clear()
    }

    /**
     * Redraws a loaded slot from freshly loaded chapters without changing its location; the
     * current version is captured, not bumped, so a later loadSlot makes the reload's result
     * stale.
     */
    fun reloadSlot(slot: Int): Job? {
        val state = slots[slot]
        if (state.isLoaded) {
            val locations = slotLocations(state)
            if (locations.isNotEmpty()) {
                val id = slotVersions[slot]
                val chapters = locations.map { it.chapterIndex }.distinct()
                return coroutineScope.launch(block = pageLoadCoroutine(chapters, this, slot, id, locations))
            }
        }
        return null
    }

    /**
     * Stores the total under the chapter index from the layout itself rather than the index that
     * was requested.
     */
    internal fun recordPageCount(loaded: ChapterMaterial) {
        val layout = loaded.layout
        pageCounts[layout.chapterIndex] = layout.totalPages
    }

    /**
     * Mirror of nextPosition going back: the previous spread in spread mode, otherwise the
     * previous page, or the last page of the previous chapter when its layout is known and page 0
     * when it is not.
     */
    fun previousPosition(): Pair<Int, Int> {
        val cur = slots[1]
        if (!cur.isLoaded) return -1 to -1
        if (featureFlag()) {
            val target = currentRange(cur)
            val prev = findNextSpread(target, maxPosition, collectPageSizes(), -2) ?: return -1 to -1
            return (prev.left ?: prev.right)?.let { it.chapterIndex to it.pageIndex } ?: (-1 to -1)
        }
        val chapterIndex = cur.chapterIndex
        val page = cur.pageIndex - 1
        if (page >= 0) return chapterIndex to page
        val prevChap = chapterIndex - 1
        if (prevChap >= 0) {
            val mat = settings.getChapter(prevChap)
            return if (mat != null) prevChap to (mat.totalPages - 1) else prevChap to 0
        }
        return -1 to -1
    }

    /**
     * Text and layout of a chapter: the text from the cache or [loadChapterText], the layout from
     * the layout cache or laid out on its pool. Null for empty or unreadable text or a failed
     * layout, so callers can skip the chapter instead of failing.
     */
    internal suspend fun loadChapterMaterial(chapterIndex: Int): ChapterMaterial? {
        // CancellationException is rethrown so cancelled loads stop their coroutine instead of
        // being logged and returned as null.
        try {
            val text = pageCache[chapterIndex] ?: withContext(Dispatchers.IO) {
                loadChapterText?.invoke(chapterIndex)
            }?.takeIf { it.isNotEmpty() } ?: return null
            pageCache[chapterIndex] = text
            val layout = settings.getChapter(chapterIndex) ?: withContext(settings.pool) {
                settings.buildChapter(text, chapterIndex)
            }
            return ChapterMaterial(text, layout)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.e("PageSlotManager", "Failed to prepare chapter $chapterIndex", exception)
            return null
        }
    }

    /**
     * Once the chapters after the shown spread have been looked at: if slot 1 still shows the
     * spread the prefetch was started for and slot 2 is empty, the next spread is loaded into it.
     * Nothing is loaded when every later chapter turned out empty.
     */
    internal fun onPrefetchFinished(chapter: Int, page: Int, rightChapter: Int, rightPage: Int, exhausted: Boolean) {
        if (exhausted) return
        val cur = slots[1]
        if (cur.isLoaded && cur.chapterIndex == chapter && cur.pageIndex == page &&
            cur.rightChapterIndex == rightChapter && cur.rightPageIndex == rightPage && !slots[2].isLoaded
        ) {
            val (nextChapter, nextPage) = nextPosition()
            if (nextChapter >= 0 && nextPage >= 0) loadSlot(2, nextChapter, nextPage)
        }
    }

    /**
     * Lays out the chapter before the shown one so its pages are known, then fills slot 0 with the
     * previous spread if slot 1 still shows the expected page and slot 0 is empty.
     */
    private suspend fun prefetchPreviousAsync(chapterIndex: Int, pageIndex: Int) {
        val result = getOrStartPageJob(chapterIndex - 1).await()
        if (result != null) recordPageCount(result)
        withContext(Dispatchers.Main) {
            val current = slots[1]
            if (current.isLoaded && current.chapterIndex == chapterIndex && current.pageIndex == pageIndex && !slots[0].isLoaded) {
                val (prevChapter, prevPage) = previousPosition()
                if (prevChapter >= 0 && prevPage >= 0) loadSlot(0, prevChapter, prevPage)
            }
        }
    }

    /**
     * The spread [step] pages away from [target] (2 forward, -2 back). Spreads pair the pages of
     * the book counted from the first page of chapter min(target chapter, [origin]); going back
     * before that chapter lands on the last spread of the chapter before, whose spreads start at
     * its own first page. Null when the pages needed are not known yet or the book ends.
     */
    private fun findNextSpread(target: SpreadTarget, origin: Int, pageSizes: List<Int>, step: Int): SpreadTarget? {
        // Example: sizes [3, 4], origin 0, anchor (0, 2) is at index 2, so step 2 gives index 4
        // and the spread (1, 1) with (1, 2).
        val anchor = target.left ?: target.right ?: return null
        val first = anchor.chapterIndex.coerceAtMost(origin)
        if (first < 0 || first >= pageSizes.size) return null
        val pages = buildList {
            for (chapterIndex in first until pageSizes.size) {
                repeat(pageSizes[chapterIndex].coerceAtLeast(0)) { add(PageLocation(chapterIndex, it)) }
            }
        }
        val index = pages.indexOf(anchor)
        if (index < 0) return null
        val moved = index - index % 2 + step
        if (moved >= 0) {
            val left = pages.getOrNull(moved) ?: return null
            return SpreadTarget(left, pages.getOrNull(moved + 1))
        }
        // Going back before the first paired chapter: with a 4-page previous chapter the last
        // spread starts at 3 - 3 % 2 = 2, so it is (2, 3); with 3 pages it is (2) alone.
        val previousChapter = first - 1
        val count = pageSizes.getOrNull(previousChapter) ?: return null
        if (count <= 0) return null
        val lastLeft = (count - 1) - (count - 1) % 2
        return SpreadTarget(
            PageLocation(previousChapter, lastLeft),
            if (lastLeft + 1 < count) PageLocation(previousChapter, lastLeft + 1) else null,
        )
    }

    /**
     * Shows [target] in [slot] from the loaded [chapters]; the centre slot then fills its
     * neighbours and completes the pending request. A stale request is dropped.
     */
    private fun applySpread(slot: Int, target: SpreadTarget, id: Long, chapters: Map<Int, ChapterMaterial>) {
        // Checked again here because the version may have moved while the chapters were loading.
        if (!isCurrentRequest(id, slot)) return
        val state = slots[slot]
        val secondaryPage = target.right
        val primaryPage = target.left ?: secondaryPage ?: return
        val material = chapters[primaryPage.chapterIndex] ?: return
        val secondaryMaterial = secondaryPage?.let { chapters[it.chapterIndex] }
        // A right page whose chapter failed to load drops the whole result, leaving the slot
        // unchanged and any pending request waiting.
        if (secondaryPage != null && secondaryMaterial == null) return
        if (!renderLoaded(state.contentView, primaryPage, material)) {
            state.isLoaded = false
            if (slot == 1) completeRequest(id, SlotStatus.EMPTY)
            return
        }
        state.chapterIndex = primaryPage.chapterIndex
        state.pageIndex = primaryPage.pageIndex
        state.globalPageIndex = settings.getChapterOffset(state.chapterIndex, state.pageIndex)
        state.chapterTotalPages = material.layout.totalPages
        if (secondaryPage != null && secondaryMaterial != null) {
            if (!renderLoaded(state.rightContentView, secondaryPage, secondaryMaterial)) {
                state.rightContentView.clear()
                state.rightChapterIndex = -1
                state.rightPageIndex = -1
                state.rightGlobalPageIndex = -1
                state.rightIsLoaded = false
                state.isLoaded = false
                if (slot == 1) completeRequest(id, SlotStatus.EMPTY)
                return
            }
            state.rightChapterIndex = secondaryPage.chapterIndex
            state.rightPageIndex = secondaryPage.pageIndex
            state.rightGlobalPageIndex = settings.getChapterOffset(state.rightChapterIndex, state.rightPageIndex)
            state.rightIsLoaded = true
        } else {
            state.rightContentView.clear()
            state.rightChapterIndex = -1
            state.rightPageIndex = -1
            state.rightGlobalPageIndex = -1
            state.rightIsLoaded = false
        }
        state.isLoaded = true
        pageChangeListener?.invoke()
        // Only the centre slot triggers loading of neighbours 0 and 2; a negative bound means
        // there is no neighbour page yet, and the chapter beyond is looked at.
        if (slot != 1) return
        // Records the shown chapter so a later backward load of slot 0 into an earlier chapter
        // lands on that chapter's last page in applyLoadedPage.
        initialPage = state.chapterIndex
        val (prevChapter, prevPage) = previousPosition()
        if (prevChapter >= 0 && prevPage >= 0) loadSlot(0, prevChapter, prevPage)
        else { resetSlot(0); prefetchPrevious() }
        val (nextChapter, nextPage) = nextPosition()
        if (nextChapter >= 0 && nextPage >= 0) loadSlot(2, nextChapter, nextPage)
        else { resetSlot(2); prefetchNext() }
        schedulePrefetch(state.chapterIndex)
        completeRequest(id, SlotStatus.LOADED)
    }

    /**
     * Draws the pages of [slot] again from the reloaded chapters, e.g. with new highlights; only
     * while the slot still shows [pages], so a reload in between leaves the views alone.
     */
    internal fun onPagesLoaded(slot: Int, id: Long, pages: List<PageLocation>, materials: Map<Int, ChapterMaterial>) {
        // Both the version and the shown locations must still match the reload's, so a move made
        // meanwhile leaves the views alone.
        if (!isCurrentRequest(id, slot)) return
        val state = slots[slot]
        if (!state.isLoaded || slotLocations(state) != pages) return
        if (!featureFlag()) {
            // Single-page mode uses the first page; a spread uses the first two entries.
            val page = pages.first()
            val material = materials[page.chapterIndex]
            renderSlot(state.contentView, page, material?.text, material?.layout)
            return
        }
        val firstPage = pages.firstOrNull()
        val secondPage = pages.getOrNull(1)
        if (firstPage != null) {
            val material = materials[firstPage.chapterIndex]
            // A page that cannot be drawn from the reloaded data clears its view rather than
            // leaving the old page on screen.
            if (!renderSlot(state.contentView, firstPage, material?.text, material?.layout)) state.contentView.clear()
        } else {
            state.contentView.clear()
        }
        if (secondPage != null) {
            val material = materials[secondPage.chapterIndex]
            if (renderSlot(state.rightContentView, secondPage, material?.text, material?.layout)) return
        }
        state.rightContentView.clear()
    }
}
