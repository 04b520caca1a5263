/*
 * Runs a deferred page render for one pane slot, guarded by a version stamp. The action captures
 * the slot key, the version it was built for and the page window (position, limit, pageSize). It
 * also holds references to shared maps of pending, cached, rendered and flagged pages, plus twenty
 * bitmap states. When invoked, a stale version ends it at once; otherwise
 * PageTurnStyle.shouldRenderPages decides, and only a yes creates a PageTask that receives all the
 * shared state and is handed to store.requestPages.
 */
package app.reader

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.runtime.MutableState
import app.book.toc.BookParser
import java.util.LinkedHashMap
import kotlinx.coroutines.Job

/**
 * Action: when the stored version for the slot still matches, checks whether
 * the pages need rendering and requests them from the storage.
 */
internal class PageRefreshAction(
    private val pageCache: LinkedHashMap<PagePaneSlot, Long>,
    private val key: PagePaneSlot,
    private val expectedVersion: Long,
    private val store: BookStorage,
    private val position: Int,
    private val limit: Int,
    private val pageSize: Int,
    private val pendingPages: LinkedHashMap<Int, Long>,
    private val cachedPages: LinkedHashMap<Int, TextPage>,
    private val timestamp: Long,
    private val lastVersion: Long?,
    private val options: LinkedHashMap<Int, Job>,
    private val pageCursor: PageCursor,
    private val labels: LinkedHashMap<Int, PdfTextSearchState>,
    private val state: MutableState<PageScrollState?>,
    private val title: String,
    private val source: BookParser,
    private val scope: kotlin.jvm.internal.u_2,
    private val results: LinkedHashMap<Int, Bitmap>,
    private val flags: LinkedHashMap<Int, Boolean>,
    private val marks: LinkedHashMap<Int, Rect>,
    private val pageState1: MutableState<Bitmap?>,
    private val pageState2: MutableState<Bitmap?>,
    private val pageState3: MutableState<Bitmap?>,
    private val pageState4: MutableState<Bitmap?>,
    private val pageState5: MutableState<Bitmap?>,
    private val pageState6: MutableState<Bitmap?>,
    private val pageState7: MutableState<Bitmap?>,
    private val pageState8: MutableState<Bitmap?>,
    private val pageState9: MutableState<Bitmap?>,
    private val pageState10: MutableState<Bitmap?>,
    private val pageState11: MutableState<Bitmap?>,
    private val pageState12: MutableState<Bitmap?>,
    private val pageState13: MutableState<Bitmap?>,
    private val pageState14: MutableState<Bitmap?>,
    private val pageState15: MutableState<Bitmap?>,
    private val pageState16: MutableState<Bitmap?>,
    private val pageState17: MutableState<Bitmap?>,
    private val pageState18: MutableState<Bitmap?>,
    private val pageState19: MutableState<Bitmap?>,
    private val pageState20: MutableState<Bitmap?>,
) : () -> Unit {
    override fun invoke() {
        // A missing slot reads as null, which never equals the Long expectedVersion, so removing
        // the slot also voids the action. A newer stamp does the same: expectedVersion 4 against
        // pageCache[key] 5 returns without work.
        if (pageCache[key] != expectedVersion) return
        // The decision is left entirely to shouldRenderPages; this action only supplies the
        // pending and cached maps, timestamp, lastVersion, the running jobs in options and the
        // cursor.
        if (PageTurnStyle.shouldRenderPages(store, key, pendingPages, position, cachedPages, timestamp, lastVersion, options, limit, pageCursor)) {
            // The maps and states are passed as references, so what PageTask writes is seen by
            // every other holder of them. The same window values go both to requestPages and into
            // the task.
            store.requestPages(position, limit, pageSize, PageTask(
                labels = labels,
                key = key,
                options = options,
                position = position,
                limit = limit,
                pageSize = pageSize,
                state = state,
                title = title,
                source = source,
                store = store,
                cachedPages = cachedPages,
                scope = scope,
                results = results,
                pendingPages = pendingPages,
                flags = flags,
                marks = marks,
                pageState1 = pageState1, pageState2 = pageState2, pageState3 = pageState3, pageState4 = pageState4,
                pageState5 = pageState5, pageState6 = pageState6, pageState7 = pageState7, pageState8 = pageState8,
                pageState9 = pageState9, pageState10 = pageState10, pageState11 = pageState11, pageState12 = pageState12,
                pageState13 = pageState13, pageState14 = pageState14, pageState15 = pageState15, pageState16 = pageState16,
                pageState17 = pageState17, pageState18 = pageState18, pageState19 = pageState19, pageState20 = pageState20,
            ))
        }
    }
}
