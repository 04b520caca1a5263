/*
 * Carries one index and a mode that picks what to do with the argument. By mode, it passes the
 * index to a recent reading records query, always throws an out-of-bounds error, schedules
 * prefetches starting at the index, tests whether a shape interpolator or book state has that
 * index, or checks whether an Int lies outside 0 until index.
 */
package com.alrevio.lumibooks.data.local.dao

import edits.BookState
import edits.IndexedBookState
import edits.OptionalIndexBookState
import edits.PositionedBookState
import prefetch.PrefetchScope
import shapes.ShapeInterpolator
import snapshot.SnapshotAccess
import app.sqlite.SqlStatement
import ui.ListState

class IndexFilterFunction(
    @JvmField val index: Int,
    @JvmField val mode: Int,
) : (Any?) -> Any? {

    /**
     * The list state is not stored; this constructor only fixes mode 2, the prefetch branch.
     */
    constructor(listState: ListState, index: Int) : this(index, 2)

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> ReadingRecordDao_Impl.getRecent(
            index,
            p1 as SqlStatement,
        )
        1 -> {
            p1 as Int
            // Mode 1 throws for every input; the cast only checks that the argument is an Int.
            throw IndexOutOfBoundsException(
                "Collection doesn't contain element at index $index."
            )
        }
        2 -> {
            val element = p1 as PrefetchScope
            // enters a non-observed snapshot scope and leaves it again right away
            val item = SnapshotAccess.current()
            val digits = if (item != null) item.readObserver() else null
            SnapshotAccess.restore(item, SnapshotAccess.enterNonObservable(item), digits)
            // An item count of -1 becomes 2, so positions index and index + 1 are prefetched;
            // otherwise every position from index to index + count - 1 is.
            val count = element.itemCount.takeIf { it != -1 } ?: 2
            for (i in 0 until count) {
                element.schedulePrefetch(i + index)
            }
            Unit
        }
        3 -> (p1 as ShapeInterpolator).index == index
        4 -> when (val item = p1 as BookState) {
            is IndexedBookState -> item.index == index
            is PositionedBookState -> item.index == index
            is OptionalIndexBookState -> item.index == index
            else -> throw NoWhenBranchMatchedException()
        }
        else -> {
            val depth = p1 as Int
            // True for negatives and for anything at or past index; with index 0, every depth
            // gives true.
            depth !in 0 until index
        }
    }
}
