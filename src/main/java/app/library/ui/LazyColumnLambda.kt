/*
 * Registers one lazy list item per element of first in the LazyListScope passed to invoke, with
 * mode choosing between two row setups built from first and second.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.reader.ReaderLazyItem
import app.ui.IndexedListLookup
import kotlin.jvm.functions.Function1
import l1.g_2

class LazyColumnLambda(
    val first: List<*>,
    val second: Function1<*, *>,
    val mode: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        // Mode 0 adds a content type from IndexedListLookup and uses ListItemContent, while any
        // other mode uses ReaderLazyItem with no content type; neither mode sets a key.
        if (mode == 0) {
            scope.items(
                count = first.size,
                key = null,
                contentType = IndexedListLookup(5, first, false),
                itemContent = g_2(
                    ListItemContent(first, second, 0),
                    true,
                    802480018,
                ),
            )
        } else {
            scope.items(
                count = first.size,
                itemContent = g_2(
                    ReaderLazyItem(1, first, second),
                    true,
                    -1583076798,
                ),
            )
        }
        return Unit
    }

}
