package app.reader

/** How a pending chapter fraction is turned into a page: the page it falls on, or the page it starts. */
enum class PageFractionSemantics { Absolute, START }

/** Whether a position was taken from paged or continuous reading. */
enum class ReaderFlow { PAGINATED, SCROLLED }

/** The built-in backgrounds, the first being the default. */
object ReaderBackgroundImageStore {
    val PRESET_IDS = listOf("day", "sepia", "green", "night")
}

object ReaderBackgroundColorOptions {
    /** The background colour that follows the theme of the background image. */
    const val SYSTEM_ID = "system"
}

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
