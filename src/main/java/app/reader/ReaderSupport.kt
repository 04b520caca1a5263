/*
 * Small shared rules of the reader: which page a saved chapter fraction opens, whether the view
 * scrolls continuously, turns pages by scrolling or shows the EPUB web layout, the ids kept for
 * backgrounds and the TXT contents rule, and how long each page-turn animation runs. In the
 * end-of-page reading, a fraction names the page it closes: 0.5 of a 4-page chapter gives ceil(2)
 * − 1 = 1, the second page. The result always stays between 0 and the last page, and is 0 for a
 * chapter without pages. Scroll mode and the web layout exclude each other, because isScrollMode
 * requires that isWebLayout is false.
 */
package app.reader

import app.reader2.pageIndexForFraction

/** How a pending chapter fraction is turned into a page: the page it falls on, or the page it starts. */
enum class PageFractionSemantics { Absolute, START }

/**
 * Page of a chapter of [totalPages] pages that [fraction] of it names: the page it starts on for
 * [PageFractionSemantics.START], else the page it ends (a fraction saved as the end of a page).
 */
fun pageIndexForFraction(fraction: Float, totalPages: Int, anchor: PageFractionSemantics): Int =
    if (anchor == PageFractionSemantics.START) fraction.pageIndexForFraction(totalPages)
    else (kotlin.math.ceil(fraction * totalPages).toInt() - 1).coerceIn(0, (totalPages - 1).coerceAtLeast(0))

/** The reader scrolls through the chapters instead of turning pages; e-ink mode keeps to pages. */
fun com.alrevio.lumibooks.domain.model.ReaderWritingMode.usesContinuousScroll(pageTransition: String, eInkModeEnabled: Boolean): Boolean =
    pageTransition == com.alrevio.lumibooks.domain.model.ReaderPageTransition.CONTINUOUS && !eInkModeEnabled

/** An EPUB shown in its own web layout. */
val ReaderUiState.isWebLayout: Boolean
    get() = book?.format == com.alrevio.lumibooks.domain.model.BookFormat.EPUB && renderMode == app.ebook.RenderMode.BOOK_LAYOUT

/** The reader's pages turn by scrolling up and down (the Scroll page turn). */
val ReaderUiState.isScrollMode: Boolean
    get() = pageTransition == com.alrevio.lumibooks.domain.model.ReaderPageTransition.SCROLL && !isWebLayout

/** Whether a position was taken from paged or continuous reading. */
enum class ReaderFlow { PAGINATED, SCROLLED }

/** The built-in backgrounds, the first being the default. */
object ReaderBackgroundImageStore {
    /**
     * The order is part of the rule: the first id is the default, so a new preset belongs after
     * it.
     */
    val PRESET_IDS = listOf("day", "sepia", "green", "night")
}

/**
 * applyReaderPreferences in the view model falls back to this id when no background colour is
 * stored.
 */
object ReaderBackgroundColorOptions {
    /** The background colour that follows the theme of the background image. */
    const val SYSTEM_ID = "system"
}

/**
 * An opacity of 1 shows the image fully opaque, and a blur of 0 dp leaves it sharp.
 */
object ReaderBackgroundSettings {
    const val DEFAULT_IMAGE_OPACITY = 1f
    const val DEFAULT_IMAGE_BLUR_DP = 0f
}

object TxtChapterPresetStore {
    /** The contents rule selection that finds chapters by the built-in heuristics. */
    const val AUTO_RULE_ID = "auto"
}

/** Character range of one page within its chapter. */
data class PageCharRange(val startOffset: Int, val endOffset: Int)

/** Duration of the page-turn animation [mode] ("slide", "scroll", "fade", "curl"). */
fun com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings.durationFor(mode: String): Int = when (mode) {
    "scroll" -> scrollDurationMillis
    "fade" -> fadeDurationMillis
    "curl" -> curlDurationMillis
    else -> slideDurationMillis
}
