/*
 * Serves TTS page text chapter by chapter and remembers what it served. synthesize returns stored
 * content when it has it; otherwise it asks textSource for the page within a time limit and shapes
 * it with buildRange. When no page comes back, it falls back to extractText, which reads the rest
 * of the chapter from the best known start offset. Pages from the cache or the source push the
 * chapter's read mark in lineEnds forward and schedule a prefetch of the next location's chapter
 * text on a Dispatchers.Main.immediate scope. After close, synthesize returns null.
 */
package app.reader

import app.tts.TtsPageContent
import app.tts.TtsPageLocation
import app.tts.TtsPageProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Cache for text-chapter pages — stores extracted TTS text and page ranges
 * to avoid redundant parsing when pages are revisited.
 */
internal class TextPageCache(
    private val pageCount: Int,
    private var textSource: (suspend (Int, Int) -> EpubPageText?)?,
    private var textExtractor: (suspend (Int) -> String?)?,
) : TtsPageProvider {
    private var prefetchJob: Job? = null
    private var closed: Boolean = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Used as the 2-second limit on each textSource call in requestTextPage.
     */
    private val prefetchDelayMs = 2_000L
    private val pageRanges = mutableMapOf<TtsPageLocation, TtsPageContent>()
    private val pageTexts = mutableMapOf<Int, String>()
    /**
     * Per chapter, the character range of each page by page index; extractText looks here for
     * where a page starts.
     */
    private val charOffsets = mutableMapOf<Int, MutableMap<Int, PageCharRange>>()
    /**
     * Per chapter, the furthest offset served so far; maxOf keeps it from moving back, though
     * extractText sets it straight to the text length.
     */
    private val lineEnds = mutableMapOf<Int, Int>()

    override suspend fun synthesize(chapterIndex: Int, pageIndex: Int): TtsPageContent? {
        if (closed || chapterIndex !in 0 until pageCount || pageIndex < 0) return null
        val location = TtsPageLocation(chapterIndex, pageIndex)
        val cached = pageRanges[location]
        if (cached != null) {
            lineEnds[chapterIndex] = maxOf(
                lineEnds[chapterIndex] ?: 0,
                cached.endCharacterOffset,
            )
            schedulePrefetch(cached.nextLocation)
            return cached
        }

        // Without a page from the source, fall back to the whole chapter text.
        val page = requestTextPage(chapterIndex, pageIndex) ?: return extractText(location)
        val content = buildRange(page)
        lineEnds[chapterIndex] = maxOf(lineEnds[chapterIndex] ?: 0, content.endCharacterOffset)
        schedulePrefetch(content.nextLocation)
        return content
    }

    fun buildRange(page: EpubPageText): TtsPageContent {
        val start = page.startCharacterOffset.coerceAtLeast(0)
        // Offsets are clamped so that 0 ≤ start ≤ end; for example, start -3 and end -1 become 0
        // and 0.
        val end = page.endCharacterOffset.coerceAtLeast(start)
        if (page.chapterText.isNotEmpty()) pageTexts[page.chapterIndex] = page.chapterText
        charOffsets.getOrPut(page.chapterIndex) { mutableMapOf() }[page.pageIndex] = PageCharRange(start, end)
        val location = TtsPageLocation(page.chapterIndex, page.pageIndex)
        val previousLocation = when {
            page.pageIndex > 0 -> TtsPageLocation(page.chapterIndex, page.pageIndex - 1)
            // Going back from page 0 lands on page 0 of the previous chapter, not its last page.
            page.chapterIndex > 0 -> TtsPageLocation(page.chapterIndex - 1, 0)
            else -> null
        }
        val continuation = when {
            // page.pageCount counts pages in the chapter, while the field pageCount bounds chapter
            // indexes. For example, page 4 of 5 in chapter 2 with pageCount 3 has no next
            // location.
            page.pageIndex + 1 < page.pageCount -> TtsPageLocation(page.chapterIndex, page.pageIndex + 1)
            page.chapterIndex + 1 < pageCount -> TtsPageLocation(page.chapterIndex + 1, 0)
            else -> null
        }
        val content = TtsPageContent(
            location = location,
            text = page.text,
            previousLocation = previousLocation,
            nextLocation = continuation,
            startCharacterOffset = start,
            endCharacterOffset = end,
        )
        pageRanges[location] = content
        return content
    }

    suspend fun extractText(location: TtsPageLocation): TtsPageContent? {
        val text = chapterText(location.chapterIndex) ?: return null
        val ranges: Map<Int, PageCharRange> = charOffsets[location.chapterIndex] ?: emptyMap()
        // Start at the known page range, else after the previous page, else after the last read end.
        val rawStart = ranges[location.pageIndex]?.startOffset
            ?: ranges[location.pageIndex - 1]?.endOffset
            ?: lineEnds[location.chapterIndex]
            ?: if (location.pageIndex == 0) 0 else text.length
        // Clamping keeps substring in range; a read mark of 500 on a 300-character text gives
        // start 300 and no text left.
        val start = rawStart.coerceIn(0, text.length)
        val next = if (location.chapterIndex + 1 < pageCount) TtsPageLocation(location.chapterIndex + 1, 0) else null
        // The fallback serves everything to the end, so later fallbacks in this chapter with no
        // known ranges also start at the end.
        lineEnds[location.chapterIndex] = text.length
        val remaining = text.substring(start)
        val previous = when {
            location.pageIndex > 0 -> TtsPageLocation(location.chapterIndex, location.pageIndex - 1)
            location.chapterIndex > 0 -> TtsPageLocation(location.chapterIndex - 1, 0)
            else -> null
        }
        val end = text.length
        return TtsPageContent(
            location = location,
            text = remaining,
            previousLocation = previous,
            nextLocation = next,
            startCharacterOffset = start,
            endCharacterOffset = end,
        )
    }

    fun schedulePrefetch(location: TtsPageLocation?) {
        // Nothing is prefetched past the last chapter, after close, or for a location already
        // stored.
        if (closed || location == null || pageRanges.containsKey(location)) return
        prefetchJob?.cancel()
        // The prefetch only fills pageTexts for the chapter and leaves its read mark untouched.
        prefetchJob = scope.launch { chapterText(location.chapterIndex) }
    }

    /** The whole text of a chapter, from pageTexts or else from the extractor, which then fills pageTexts. */
    private suspend fun chapterText(chapterIndex: Int): String? =
        pageTexts[chapterIndex] ?: textExtractor?.invoke(chapterIndex)?.also { pageTexts[chapterIndex] = it }

    suspend fun requestTextPage(chapterIndex: Int, pageIndex: Int): EpubPageText? {
        val request = textSource ?: return null
        return try {
            // A source slower than 2 seconds yields null here, which sends synthesize to the
            // chapter fallback.
            withTimeoutOrNull(prefetchDelayMs) { request(chapterIndex, pageIndex) }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (error: Throwable) {
            null
        }
    }

    override fun close() {
        closed = true
        prefetchJob?.cancel()
        // With the flag set and the scope cancelled, no later prefetch runs; clearing the sources
        // and maps drops what they held.
        scope.cancel()
        textSource = null
        textExtractor = null
        pageRanges.clear()
        pageTexts.clear()
        charOffsets.clear()
        lineEnds.clear()
    }
}
