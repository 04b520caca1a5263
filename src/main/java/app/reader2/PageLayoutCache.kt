/*
 * Lays out chapters into pages at the reader's current settings and keeps them in a per-chapter
 * cache. applyConfig writes screen, margin, font and alignment settings into the fields and shared
 * paint, and calls invalidate when one affecting layout changed. invalidate raises a generation
 * counter and empties both caches. buildChapter snapshots the settings under the lock, lays out
 * outside it, and stores the result only if the generation is unchanged. The getters read the
 * cache under the same lock, so chapters not yet built report zero pages or null.
 */
package app.reader2

import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.graphics.Typeface
import android.text.TextPaint
import app.reader.ReaderController
import app.reader.isJustified
import app.reader.toJustificationMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import kotlinx.coroutines.Dispatchers

/**
 * Layout cache for paginated reading.
 */
class PageLayoutCache : ReaderController {

    /**
     * Both controller hooks lead back into this object; pageCache hands out pageEntries itself, so
     * invalidate's clear shows through it.
     */
    override val layoutEngine: PageLayoutCache get() = this

    override val pageCache: MutableList<Any> get() = pageEntries

    /** Width the text of a page is cut at, set by the screen; 0 takes the page less its margins. */
    var textWidth = 0

    var linkPaint: TextPaint? = null

    /**
     * Shared paint that applyConfig changes in place; buildChapter copies it under the lock so a
     * layout never sees a half-applied update.
     */
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 56f
        color = -13421773
        // Links draw in the body color, and applyConfig keeps the two equal.
        linkColor = color
        isSubpixelText = true
    }

    // Per-chapter layouts, keyed by chapter index.
    val layoutCache = LruCache<Int, ChapterLayout>(
        0.75f,
        10,
        6,
        true
    )
    /**
     * Guards layoutCache, pageEntries, generation and buildChapter's read of the settings; the
     * layout work itself runs outside it.
     */
    val lock = Any()

    var viewWidth = 1080
    var viewHeight = 1920
    var marginLeftDp = 48f
    var marginRightDp = 48f
    var marginTopDp = 32f
    var marginBottomDp = 32f
    var paragraphSpacingDp = 8f
    var lineHeightMult = 1f
    var letterSpacingDp = 0f
    var textAlignment: ReaderTextAlignment = ReaderTextAlignment.NATURAL
    var twoPageSpread = false
    var chapterCount = 0
    var writingMode: ReaderWritingMode = ReaderWritingMode.HORIZONTAL
    /**
     * Raised by every invalidate; buildChapter compares it before storing, so layouts made with
     * old settings are dropped.
     */
    var generation: Long = 0

    /**
     * IO dispatcher view on which at most two tasks run at once.
     */
    val pool = Dispatchers.IO.limitedParallelism(2)

    val pageEntries = ArrayList<Any>()

    fun applyConfig(
        viewWidth: Int,
        viewHeight: Int,
        fontSizePx: Float,
        paragraphSpacing: Float,
        lineHeightMult: Float,
        letterSpacingDp: Float,
        fontType: String,
        rawTypeface: Typeface?,
        fallbackTypeface: Typeface?,
        fontWeight: Int,
        marginLeftDp: Float,
        marginRightDp: Float,
        marginTopDp: Float,
        marginBottomDp: Float,
        textColor: Int,
        chapterCount: Int,
        twoPageSpread: Boolean,
        textAlignment: ReaderTextAlignment,
        writingMode: ReaderWritingMode
    ) {
        // Computed before the fields below are overwritten. Text color and chapter count are not
        // in it, so changing only those keeps the cached layouts.
        val changed = this.viewWidth != viewWidth ||
            this.viewHeight != viewHeight ||
            paint.textSize != fontSizePx ||
            this.paragraphSpacingDp != paragraphSpacing ||
            this.lineHeightMult != lineHeightMult ||
            this.letterSpacingDp != letterSpacingDp ||
            this.marginLeftDp != marginLeftDp ||
            this.marginRightDp != marginRightDp ||
            this.marginTopDp != marginTopDp ||
            this.marginBottomDp != marginBottomDp ||
            this.twoPageSpread != twoPageSpread ||
            this.textAlignment != textAlignment ||
            this.writingMode != writingMode ||
            paint.typeface != fallbackTypeface

        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        this.marginLeftDp = marginLeftDp
        this.marginRightDp = marginRightDp
        this.marginTopDp = marginTopDp
        this.marginBottomDp = marginBottomDp
        this.paragraphSpacingDp = paragraphSpacing
        this.lineHeightMult = lineHeightMult
        this.letterSpacingDp = letterSpacingDp
        paint.textSize = fontSizePx
        // Paint letter spacing is in ems, so the value is divided by the font size: 5.6 at a 56 px
        // font gives 0.1 em.
        paint.letterSpacing = letterSpacingDp / fontSizePx
        paint.color = textColor
        paint.linkColor = textColor
        paint.typeface = fallbackTypeface
        this.chapterCount = chapterCount
        this.twoPageSpread = twoPageSpread
        this.textAlignment = textAlignment
        this.writingMode = writingMode

        if (changed) {
            invalidate()
        }
    }

    fun getChapter(index: Int): ChapterLayout? {
        // Null until buildChapter has stored this chapter at the current generation.
        synchronized(lock) { return layoutCache[index] }
    }

    fun getPageCount(chapterIndex: Int): Int {
        synchronized(lock) {
            // A chapter missing from the cache counts as zero pages.
            val chapter = layoutCache[chapterIndex] ?: return 0
            return chapter.totalPages
        }
    }

    fun getPage(chapterIndex: Int, pageIndex: Int): PageLayout? {
        synchronized(lock) {
            val chapter = layoutCache[chapterIndex] ?: return null
            // Null for an uncached chapter or a page index past its last page.
            return chapter.pages.getOrNull(pageIndex)
        }
    }

    /**
     * Compute a global linear page index for the given (chapter, page) pair:
     * the page counts of the cached chapters before it (capped at the chapter
     * count) plus the page within the chapter.
     */
    fun getChapterOffset(chapterIndex: Int, pageInChapter: Int): Int {
        synchronized(lock) {
            // Chapters at or past chapterCount are never summed, and uncached chapters add
            // nothing. Example: cached chapters 0 to 2 with 10, 12 and 8 pages give chapter 3,
            // page 4 the index 34.
            val limit = if (chapterIndex > chapterCount) chapterCount else chapterIndex
            var total = 0
            var i = 0
            while (i < limit) {
                total += layoutCache[i]?.totalPages ?: 0
                i++
            }
            return total + pageInChapter
        }
    }

    fun invalidate() {
        synchronized(lock) {
            // Raising the counter before clearing makes any buildChapter already running see a
            // different generation and skip storing its result.
            generation++
            layoutCache.clear()
            pageEntries.clear()
        }
    }

    /**
     * Pages of one chapter at the current settings, from the cache or laid out now and stored
     * unless the cache was invalidated meanwhile. Horizontal pages are runs of whole lines of a
     * StaticLayout built like the page's text view; vertical pages come from
     * [VerticalTextPaginator].
     */
    fun buildChapter(text: CharSequence, chapterIndex: Int): ChapterLayout {
        val generation: Long
        var width: Int
        var height: Int
        val paint: TextPaint
        val alignment: ReaderTextAlignment
        val writingMode: ReaderWritingMode
        val lineSpacingMultiplier: Float
        synchronized(lock) {
            // A hit is returned without relayout; the cache only ever holds layouts of the current
            // generation.
            val cached = layoutCache[chapterIndex]
            if (cached != null) {
                return cached
            }
            generation = this.generation
            // Margins are subtracted as stored, truncated to whole numbers: 1080 − 48 − 48 gives
            // 984. Width and height are held at 1 or more.
            width = if (textWidth > 0) textWidth else viewWidth - marginLeftDp.toInt() - marginRightDp.toInt()
            if (width < 1) {
                width = 1
            }
            // With the defaults, 1920 − 32 − 32 gives a text height of 1856.
            height = viewHeight - marginTopDp.toInt() - marginBottomDp.toInt()
            if (height < 1) {
                height = 1
            }
            val source = this.paint
            // A private copy so applyConfig can change the shared paint while this chapter is laid
            // out.
            paint = TextPaint(source)
            paint.density = source.density
            // Set again for paints whose copy leaves the size out (Robolectric's legacy Paint).
            paint.textSize = source.textSize
            alignment = textAlignment
            writingMode = this.writingMode
            lineSpacingMultiplier = lineHeightMult
        }

        // Built for both writing modes and kept in the ChapterLayout; justified alignment switches
        // to the high-quality break strategy, and hyphenation is off.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, lineSpacingMultiplier)
            .setIncludePad(false)
            .setBreakStrategy(if (alignment.isJustified()) Layout.BREAK_STRATEGY_HIGH_QUALITY else Layout.BREAK_STRATEGY_SIMPLE)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            .setJustificationMode(alignment.toJustificationMode())
            .build()

        val chapterLayout: ChapterLayout
        if (writingMode.isVertical) {
            val slices = VerticalTextPaginator.paginate(text, paint, width, height, lineSpacingMultiplier)
            val pages = ArrayList<PageLayout>()
            slices.forEachIndexed { pageIndex, slice ->
                pages.add(PageLayout(chapterIndex, pageIndex, 0, 0, slice.startOffset, slice.endOffset, slice.geometry))
            }
            // Counts only chapters cached at this moment, so the first page index depends on which
            // earlier chapters were built before this one.
            val firstPage = synchronized(lock) { pagesBefore(chapterIndex) }
            chapterLayout = ChapterLayout(chapterIndex, pages, layout, pages.size, firstPage)
        } else {
            val pages = ArrayList<PageLayout>()
            // Two pixels of slack below the text height, kept at 1 or more: 1856 gives 1854.
            var maxHeight = height - 2.0f
            if (maxHeight < 1.0f) {
                maxHeight = 1.0f
            }
            var pageIndex = 0
            var startLine = 0
            // StaticLayout reports at least one line, so even empty text yields one page.
            while (startLine < layout.lineCount) {
                var usedHeight = 0.0f
                var endLine = startLine
                while (endLine < layout.lineCount) {
                    val nextHeight = layout.getLineBottom(endLine) - layout.getLineTop(endLine) + usedHeight
                    // A page's first line is always taken even when taller than maxHeight, so
                    // every pass advances. With 70 px lines in 1854 px, 26 lines use 1820 and a
                    // 27th would reach 1890, so the page holds 26.
                    if (nextHeight > maxHeight && endLine > startLine) {
                        break
                    }
                    endLine++
                    usedHeight = nextHeight
                }
                if (endLine > startLine) {
                    // Drop the last line if its glyphs would still spill past the page bottom
                    val last = endLine - 1
                    // Finds where the last line's glyphs end: the height above that line, plus its
                    // baseline offset, plus its descent. A page never drops below one line here.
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
                    // A line exactly one character long that holds a newline is an empty paragraph
                    // break; it stays on this page so the next does not open with it.
                    if (layout.getLineEnd(endLine) - lineStart != 1 || text[lineStart] != '\n') {
                        break
                    }
                    endLine++
                }
                val startOffset = layout.getLineStart(startLine)
                // The end is the next page's start, or the text length on the last page, so pages
                // cover the text without gaps or overlap.
                val endOffset = if (endLine < layout.lineCount) layout.getLineStart(endLine) else text.length
                pages.add(PageLayout(chapterIndex, pageIndex, startLine, endLine, startOffset, endOffset, null))
                pageIndex++
                startLine = endLine
            }
            val firstPage = synchronized(lock) { pagesBefore(chapterIndex) }
            chapterLayout = ChapterLayout(chapterIndex, pages, layout, pages.size, firstPage)
        }

        synchronized(lock) {
            // Only store the result if the cache was not reset meanwhile
            if (generation == this.generation) {
                layoutCache[chapterIndex] = chapterLayout
            }
        }
        // The layout reaches the caller even when the generation changed and it was not stored.
        return chapterLayout
    }

    /**
     * Caller holds the lock; unlike getChapterOffset, the sum is not capped at chapterCount.
     */
    private fun pagesBefore(chapterIndex: Int): Int {
        var total = 0
        for (index in 0 until chapterIndex) {
            val previous = layoutCache[index]
            if (previous != null) {
                total += previous.totalPages
            }
        }
        return total
    }
}
