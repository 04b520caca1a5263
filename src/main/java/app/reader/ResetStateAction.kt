/*
 * Callback that removes one key from two maps, resets the page flip state through reset, then
 * reports the page values to a stored callback. Most constructor values are held only so they can
 * be passed to reset in a fixed order. The three Int values and bookId go to the callback last,
 * after the reset.
 */
package app.reader

import androidx.compose.runtime.MutableState
import app.ebook.ChapterLocator
import java.util.LinkedHashMap

class ResetStateAction(private val chapterMap: LinkedHashMap<CurlDirection, Any>,
    private val chapterKey: CurlDirection,
    private val pageMap: LinkedHashMap<CurlDirection, Any>,
    private val pageCountValue: Int,
    private val pageIndexValue: Int, private val pageOffsetValue: Int,
    private val pageState: MutableState<(Int, Int, Int, String) -> Unit>,
    private val bookId: String,
    private val chapterLocator: ChapterLocator,
    private val pageFlipView: PageFlipView,
    private val searchResultState: LinkedHashMap<CurlDirection, Any>,
    private val searchQuery: Any,
    private val bookmarkMap: LinkedHashMap<CurlDirection, Any>,
    private val scrollState: LinkedHashMap<CurlDirection, Any>,
    private val renderCacheMap: LinkedHashMap<CurlDirection, Any>,
    private val layoutCacheMap: LinkedHashMap<CurlDirection, Any>,
    private val curlProgressState: MutableState<Any>,
    private val curlOriginState: MutableState<Any>,
    private val curlTargetState: MutableState<Any>,
    private val dragStartState: MutableState<Any>,
    private val dragOffsetState: MutableState<Any>,
    private val draggingState: MutableState<Any>,
    private val animatingState: MutableState<Any>,
    private val flipDirectionState: MutableState<Any>,
    private val currentBitmapState: MutableState<Any>,
    private val nextBitmapState: MutableState<Any>,
    private val previousBitmapState: MutableState<Any>,
    private val currentTextState: MutableState<Any>,
    private val nextTextState: MutableState<Any>,
    private val previousTextState: MutableState<Any>,
    private val pendingPageState: MutableState<Any>,
    private val pendingChapterState: MutableState<Any>,
    private val viewSizeState: MutableState<Any>,
    private val contentSizeState: MutableState<Any>,
    private val loadingState: MutableState<Any>,
    private val errorState: MutableState<Any>
) : Function0<Unit> {
    operator override fun invoke() {
        // The chapterKey entries are removed from both maps before reset receives those same maps,
        // so reset sees them without that key. Running the action again simply finds the key
        // already absent.
        this.chapterMap.remove(this.chapterKey)
        this.pageMap.remove(this.chapterKey)
        // The argument order must match reset's parameter list. Many parameters share the type
        // MutableState<Any> or LinkedHashMap<CurlDirection, Any>, so swapping two of them would
        // still compile.
        reset(this.chapterLocator, this.pageFlipView, this.searchResultState,
            this.searchQuery, this.bookmarkMap, this.chapterMap, this.pageMap, this.scrollState,
            this.renderCacheMap, this.layoutCacheMap, this.curlProgressState, this.curlOriginState,
            this.curlTargetState, this.dragStartState, this.dragOffsetState, this.draggingState,
            this.animatingState, this.flipDirectionState, this.currentBitmapState, this.nextBitmapState,
            this.previousBitmapState, this.currentTextState, this.nextTextState, this.previousTextState,
            this.pendingPageState, this.pendingChapterState, this.viewSizeState, this.contentSizeState,
            this.loadingState, this.errorState, this.pageCountValue,
            this.pageIndexValue, this.pageOffsetValue)
        // The callback is read from pageState when the action runs, so the function assigned most
        // recently is the one called. Its arguments are count, index, offset and bookId, in that
        // order.
        this.pageState.value(this.pageCountValue, this.pageIndexValue, this.pageOffsetValue, this.bookId)
    }
}
