/*
 * Sorts values using one of many fixed orderings, chosen by sortKey, each for one kind of element.
 * Each branch casts both arguments to the type it expects. A comparator must therefore only sort
 * lists whose elements match its key, or the cast throws ClassCastException. Branches that pass b
 * before a sort in descending order; the others sort in ascending order. Any key outside 0 to 25
 * treats both elements as IntArray.
 */
package app.ui

import com.alrevio.lumibooks.domain.model.Book
import java.io.File
import java.util.Comparator
import java.util.Locale

class SortComparator(private val sortKey: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (sortKey) {
            // The arguments are swapped, so items with larger sizeBytes sort first.
            0 -> compareValues((b as BookSizeItem).sizeBytes, (a as BookSizeItem).sizeBytes)

            1 -> {
                val viewA = a as layout.LayoutBox
                val viewB = b as layout.LayoutBox
                // Boxes are ordered by line() first, and only boxes on the same line fall through
                // to the horizontal check below.
                var result = java.lang.Float.compare(viewA.line(), viewB.line())
                if (result == 0) {
                    val aColorX = viewA.order()
                    val aStartX = viewA.right()
                    val bStartX = viewB.right()
                    val aLeftX = aStartX - viewA.width
                    val bLeftX = bStartX - viewB.width
                    // Two boxes count as one column when their right edges are within 0.1 or one
                    // right edge lies inside the other's span. For example, a box with right 100
                    // and width 30 spans 70..100, so a box with right 90 matches and order()
                    // decides.
                    val sameX = Math.abs(aStartX - bStartX) < 0.1 ||
                            (bStartX in aLeftX..aStartX) ||
                            (aStartX in bLeftX..bStartX)
                    result = if (sameX) {
                        java.lang.Float.compare(aColorX, viewB.order())
                    } else {
                        // Boxes in different columns are ordered by right edge, leftmost first.
                        if (aStartX < bStartX) -1 else 1
                    }
                }
                result
            }

            2 -> {
                val itemA = a as stats.CountedItem
                val itemB = b as stats.CountedItem
                // Subtracting a's count from b's puts higher counts first.
                itemB.count() - itemA.count()
            }

            3 -> compareValues((a as ordering.OrderedItem).key, (b as ordering.OrderedItem).key)

            4 -> compareValues((b as history.HistoryItem).rank, (a as history.HistoryItem).rank)

            5 -> compareValues((a as groups.GroupItem).key, (b as groups.GroupItem).key)

            // Entries must hold Int values. Larger values come first, and since compareValues
            // ranks null below any number, null values sort last here.
            6 -> compareValues((b as Map.Entry<*, *>).value as Int?, (a as Map.Entry<*, *>).value as Int?)

            7 -> compareValues((a as spans.SpanItem).position, (b as spans.SpanItem).position)

            8 -> compareValues((a as catalog.CatalogEntry).order, (b as catalog.CatalogEntry).order)

            9 -> compareValues((a as catalog.CatalogItem).position, (b as catalog.CatalogItem).position)

            10 -> compareValues((a as Map.Entry<*, *>).key as Int?, (b as Map.Entry<*, *>).key as Int?)

            11 -> compareValues((a as Map.Entry<*, *>).key as Int?, (b as Map.Entry<*, *>).key as Int?)

            12 -> compareValues((a as index.IndexEntry).key, (b as index.IndexEntry).key)

            13 -> compareValues((a as index.IndexItem).key, (b as index.IndexItem).key)

            14 -> compareValues((a as File).lastModified(), (b as File).lastModified())

            15 -> {
                // Both names are lowercased with the default locale, so letter case does not
                // affect the order.
                val nameA = (a as folders.FolderItem).name.lowercase(Locale.getDefault())
                val nameB = (b as folders.FolderItem).name.lowercase(Locale.getDefault())
                compareValues(nameA, nameB)
            }

            16 -> compareValues((b as Book).lastReadTime, (a as Book).lastReadTime)

            17 -> {
                // Depth is the number of '/' characters in the path. A null path counts as -1 and
                // sorts before every real path.
                val slashCountA = (a as paths.PathItem).path?.count { it == '/' } ?: -1
                val slashCountB = (b as paths.PathItem).path?.count { it == '/' } ?: -1
                compareValues(slashCountA, slashCountB)
            }

            18 -> {
                val titleA = (a as Book).title.lowercase()
                val titleB = (b as Book).title.lowercase()
                compareValues(titleA, titleB)
            }

            19 -> {
                val authorA = (a as Book).author.lowercase()
                val authorB = (b as Book).author.lowercase()
                compareValues(authorA, authorB)
            }

            20 -> compareValues((b as Book).lastReadTime, (a as Book).lastReadTime)

            21 -> compareValues((b as Book).createdAt, (a as Book).createdAt)

            22 -> {
                val hasA = (a as files.FileEntry).size > 0L
                val hasB = (b as files.FileEntry).size > 0L
                // The swapped comparison puts entries with a size above 0 ahead of empty ones. For
                // example, a of 10 bytes and b of 0 bytes gives compareValues(false, true), which
                // is negative.
                compareValues(hasB, hasA)
            }

            23 -> {
                val nameA = (a as files.FileEntry).name.lowercase()
                val nameB = (b as files.FileEntry).name.lowercase()
                compareValues(nameA, nameB)
            }

            24 -> {
                // Both names go through the same eb.k_2.M0 call with '.' and an empty string
                // before lowercasing, so the order follows that call's result rather than the raw
                // name.
                val nameA = eb.k_2.M0((a as files.FileEntry).name, '.', "").lowercase()
                val nameB = eb.k_2.M0((b as files.FileEntry).name, '.', "").lowercase()
                compareValues(nameA, nameB)
            }

            25 -> compareValues((b as Book).lastReadTime, (a as Book).lastReadTime)

            // Default: int arrays compared by their first element
            else -> {
                // Only index 0 is read, so each array needs at least one element, and later
                // elements never break ties.
                val arrayA = a as IntArray
                val arrayB = b as IntArray
                when {
                    arrayA[0] < arrayB[0] -> -1
                    arrayA[0] == arrayB[0] -> 0
                    else -> 1
                }
            }
        }
    }
}
