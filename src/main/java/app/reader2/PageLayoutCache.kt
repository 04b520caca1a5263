package app.reader2

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode

/**
 * Layout cache for paginated reading.
 */
class PageLayoutCache {

    var linkPaint: TextPaint? = null

    /**
     * Shared paint for every page; applyConfig overwrites size, color, typeface and spacing.
     */
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 56f
        color = -13421773
        // Links are drawn in the text color rather than a separate accent.
        linkColor = color
        isSubpixelText = true
    }

    // Per-chapter layouts, keyed by chapter index.
    val layoutCache = g8.e_2<Int, ChapterLayout>(
        0.75f,
        10,
        6,
        true
    )
    /**
     * Guards layoutCache and pageEntries; every read and invalidate goes through it.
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
     * Incremented on every invalidate, so work started before a config change can be recognised as
     * stale.
     */
    var generation: Long = 0

    val pool = hb.k0_2.a.J0(2)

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
        // Text color and chapter count are left out, so changing only them keeps cached layouts.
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
        // Paint letterSpacing is in ems, so 4 divided by 56 px gives about 0.071 em.
        paint.letterSpacing = letterSpacingDp / fontSizePx
        paint.color = textColor
        paint.linkColor = textColor
        paint.typeface = fallbackTypeface
        this.chapterCount = chapterCount
        this.twoPageSpread = twoPageSpread
        this.textAlignment = textAlignment
        this.writingMode = writingMode

        // Invalidate runs after all fields are assigned so the new state is in place before the
        // cache is dropped.
        if (changed) {
            invalidate()
        }
    }

    fun getChapter(index: Int): ChapterLayout? {
        synchronized(lock) { return layoutCache[index] }
    }

    fun getPageCount(chapterIndex: Int): Int {
        synchronized(lock) {
            // A chapter that is not cached reports zero pages, not an error.
            val chapter = layoutCache[chapterIndex] ?: return 0
            return chapter.totalPages
        }
    }

    fun getPage(chapterIndex: Int, pageIndex: Int): PageLayout? {
        synchronized(lock) {
            // Out-of-range page indexes yield null through getOrNull.
            val chapter = layoutCache[chapterIndex] ?: return null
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
            // Chapters past chapterCount are not summed, so an oversized index counts at most
            // every chapter.
            val limit = if (chapterIndex > chapterCount) chapterCount else chapterIndex
            var total = 0
            var i = 0
            while (i < limit) {
                // Uncached chapters add zero pages, so the offset is low until earlier chapters
                // are laid out.
                total += layoutCache[i]?.totalPages ?: 0
                i++
            }
            // For example, cached chapters of 10 and 12 pages put chapter 2, page 3 at index 25.
            return total + pageInChapter
        }
    }

    fun invalidate() {
        synchronized(lock) {
            // Bumped before clearing so any holder of the old generation sees a mismatch.
            generation++
            layoutCache.clear()
            pageEntries.clear()
        }
    }
}
