/*
 * A no-argument callback that holds the page maps, the current index ref, the render session and
 * twenty slot states. When invoked, it passes all of them to PageTurnStyle.invalidatePreload
 * twice: once for ChapterState.PREVIOUS and once for ChapterState.NEXT. Both calls get null as the
 * last argument.
 */
package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.util.epub.BookRenderSession
import kotlin.jvm.internal.Ref

/** 使上一页和下一页的相邻预加载失效。 */
internal class AdjacentPreloadRef(
    private val host: EpubPageTurnHost,
    private val renderedPages: MutableMap<Int, Any?>,
    private val currentIndexRef: Ref.IntRef,
    private val pendingPages: MutableMap<Int, Any?>,
    private val failedPages: MutableMap<Int, Any?>,
    private val pageOffsets: MutableMap<Int, Any?>,
    private val pageWidths: MutableMap<Int, Any?>,
    private val pageHeights: MutableMap<Int, Any?>,
    private val session: BookRenderSession,
    private val pageRects: MutableMap<Int, Any?>,
    private val slotState1: MutableState<Any?>,
    private val slotState2: State<Any?>,
    private val slotState3: State<Any?>,
    private val slotState4: State<Any?>,
    private val slotState5: State<Any?>,
    private val slotState6: State<Any?>,
    private val slotState7: State<Any?>,
    private val slotState8: State<Any?>,
    private val slotState9: State<Any?>,
    private val slotState10: State<Any?>,
    private val slotState11: State<Any?>,
    private val slotState12: State<Any?>,
    private val slotState13: State<Any?>,
    private val slotState14: State<Any?>,
    private val slotState15: State<Any?>,
    private val slotState16: State<Any?>,
    private val slotState17: State<Any?>,
    private val slotState18: State<Any?>,
    private val slotState19: State<Any?>,
    private val slotState20: State<Any?>,
) : () -> Unit {
    /**
     * Implementing () -> Unit lets this object be passed anywhere a plain callback is expected.
     * Every call repeats both invalidations.
     */
    override fun invoke() {
        // PREVIOUS runs before NEXT. Both calls share the same mutable maps, so the second call
        // sees whatever the first one changed in them.
        PageTurnStyle.invalidatePreload(host, renderedPages, currentIndexRef, pendingPages, failedPages, pageOffsets, pageWidths, pageHeights, session, pageRects, slotState1, slotState2, slotState3, slotState4, slotState5, slotState6, slotState7, slotState8, slotState9, slotState10, slotState11, slotState12, slotState13, slotState14, slotState15, slotState16, slotState17, slotState18, slotState19, slotState20, ChapterState.PREVIOUS, null)
        PageTurnStyle.invalidatePreload(host, renderedPages, currentIndexRef, pendingPages, failedPages, pageOffsets, pageWidths, pageHeights, session, pageRects, slotState1, slotState2, slotState3, slotState4, slotState5, slotState6, slotState7, slotState8, slotState9, slotState10, slotState11, slotState12, slotState13, slotState14, slotState15, slotState16, slotState17, slotState18, slotState19, slotState20, ChapterState.NEXT, null)
    }
}
