/*
 * Renders one pager page by forwarding stored state into PagerPageAnimation. The two branches
 * differ only in orientation: mode 0 is horizontal and any other value is vertical. Each call
 * reads the current MutableState values, so the page recomposes when they change. The callbacks
 * write back: onScaleChange writes zoomState, while onOffsetChange writes both scaleState and
 * offsetState. Added and erased strokes go straight to inkStore.
 */
package app.reader

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class PagerPageContent(
    private val pageCount: Int,
    private val pagerState: PagerState,
    private val settings: CoroutineScope,
    private val bookKey: String,
    private val pages: List<Any>,
    private val inkStore: ReaderViewModel,
    private val toolState: MutableState<PdfDocument>,
    private val zoomState: MutableState<Float>,
    private val scaleState: MutableState<Float>,
    private val offsetState: MutableState<Float>,
    private val lockedState: MutableState<Boolean>,
    private val colorState: MutableState<DrawTool>,
    private val colorIndex: MutableState<Int>,
    private val mode: Int,
) {
    /**
     * The scope parameter is unused; only index selects the page.
     */
    @Composable
    operator fun invoke(
        scope: PagerScope,
        index: Int,
    ) {
        when (mode) {
            // If colorIndex falls outside the palette (for example -1, or a value past the last
            // entry), getOrNull yields null and the fixed fallback hex is used instead.
            0 -> PagerPageAnimation(
            pageIndex = index,
            totalPages = pageCount,
            mode = SliderOrientation.HORIZONTAL,
            pagerState = pagerState,
            settings = settings,
            tool = toolState.value,
            mapZoom = zoomState.value,
            scale = scaleState.value,
            offset = offsetState.value,
            onScaleChange = { zoomState.value = it },
            onOffsetChange = { scale, offset -> scaleState.value = scale; offsetState.value = offset },
            bookKey = bookKey,
            readOnly = lockedState.value,
            penStyle = colorState.value,
            highlightHex = HighlightPalettes.colors().getOrNull(colorIndex.value)?.first ?: "#D6C58D",
            pdfBackgroundMode = pages,
            onAddStroke = inkStore::addPdfInkStroke,
            onEraseStroke = inkStore::deletePdfInkStroke,
        )

        else -> PagerPageAnimation(
            pageIndex = index,
            totalPages = pageCount,
            mode = SliderOrientation.VERTICAL,
            pagerState = pagerState,
            settings = settings,
            tool = toolState.value,
            mapZoom = zoomState.value,
            scale = scaleState.value,
            offset = offsetState.value,
            onScaleChange = { zoomState.value = it },
            onOffsetChange = { scale, offset -> scaleState.value = scale; offsetState.value = offset },
            bookKey = bookKey,
            readOnly = lockedState.value,
            penStyle = colorState.value,
            highlightHex = HighlightPalettes.colors().getOrNull(colorIndex.value)?.first ?: "#D6C58D",
            pdfBackgroundMode = pages,
            onAddStroke = inkStore::addPdfInkStroke,
            onEraseStroke = inkStore::deletePdfInkStroke,
        )
        }
    }
}
