/*
 * Scrolls the text editor so the current search match ends above the viewport's bottom margin. It
 * acts only while a sheet is open and the match is in the shown chapter. It makes four attempts
 * after short delays, recomputing from the EditText layout each time.
 */
package app.reader

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

internal suspend fun scrollSelectionIntoView(
    state: MutableState<TxtEditorUiState>,
    scrollRef: MutableState<TextEditorScrollView?>,
    editRef: MutableState<ReaderEditText?>,
    D: DensityScale,
    viewportHeight: MutableState<Float>,
    lineHeight: MutableIntState
) {
    val match = state.value.currentMatch ?: return
    if (state.value.sheetMode == null || match.chapterIndex != state.value.chapterIndex) return
    val scrollView = scrollRef.value ?: return
    val editText = editRef.value ?: return
    // A match starting past the text's end, or empty text, leaves the scroll untouched.
    if (editText.text.isEmpty() || match.start >= editText.text.length) return
    // Retry a few times while the layout settles
    repeat(4) { attempt ->
        delay(if (attempt == 0) 32L else 90L)
        val viewport = viewportHeight.value
        // A missing layout or zero viewport skips only this attempt; later ones may still scroll.
        val layout = editText.layout ?: return@repeat
        if (viewport <= 0f) return@repeat
        val startLine = layout.getLineForOffset(
            match.start.coerceAtMost(editText.text.length - 1)
        )
        val endLine = layout.getLineForOffset(
            (match.endExclusive - 1).coerceIn(match.start, editText.text.length - 1)
        )
        val location = IntArray(2)
        editText.getLocationInWindow(location)
        val selectionTop = location[1] + editText.totalPaddingTop + layout.getLineTop(startLine)
        val selectionBottom = location[1] + editText.totalPaddingTop + layout.getLineBottom(endLine)
        val top = lineHeight.intValue + D.O(16)
        // The limit is never below the selection's height plus top, so a tall match keeps its
        // start visible rather than being pushed up.
        val bottomLimit = (viewport - D.O(20)).coerceAtLeast((selectionBottom - selectionTop).coerceAtLeast(1) + top)
        // If the selection bottom is at 900 and the limit is 760, delta 140 scrolls down 140. A
        // negative delta scrolls up.
        val delta = (selectionBottom - bottomLimit).roundToInt()
        // Clamped so the scroll stays between 0 and the view's maximum.
        val target = (scrollView.scrollY + delta).coerceIn(0, scrollView.computeMaxScroll())
        if (target != scrollView.scrollY) {
            scrollView.scrollTo(0, target)
        }
    }
}
