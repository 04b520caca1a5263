/*
 * A single Comparator whose kind picks one of six comparison rules. Kind 2 compares Int pairs and
 * ignores the delegate. The other kinds call the delegate first and break ties on a field of the
 * compared objects. Kinds 0 and 5 cast the delegate to SortComparator, so comparators can be
 * chained with each link adding one tie-breaker. A cast fails if the objects or the delegate are
 * not the types the chosen kind expects.
 */
package app.library

import com.alrevio.lumibooks.domain.model.Bookmark
import java.util.Comparator
import reader.BookmarkComparator
import ui.ImportBookComparator

class SortComparator(
    comparator: Comparator<*>?,
    val kind: Int,
) : Comparator<Any?> {

    /**
     * The delegate is stored untyped and cast to the type each kind expects at comparison time.
     */
    var delegate: Any? = comparator

    /**
     * Kind 2 never reads the delegate, so null is allowed here.
     */
    constructor() : this(null, 2)

    constructor(delegate: Comparator<*>) : this(delegate, 4)

    override fun compare(o: Any?, o1: Any?): Int {
        when (kind) {
            0 -> {
                val primary = (delegate as SortComparator).compare(o, o1)
                if (primary != 0) return primary
                val aName = (o as SelectedImportBook).name.lowercase()
                val bName = (o1 as SelectedImportBook).name.lowercase()
                // Names are lowercased before comparing, so "b" and "A" compare as "b" and "a" and
                // A sorts first.
                return compareValues(aName, bName)
            }
            1 -> {
                val primary = (delegate as ImportBookComparator).compare(o, o1)
                if (primary != 0) return primary
                // The operands are swapped: with times 100 for o and 200 for o1 this compares 200
                // with 100, returns positive, and the newer file sorts first.
                val aTime = (o1 as SelectedImportBook).sourceLastModified
                val bTime = (o as SelectedImportBook).sourceLastModified
                return compareValues(aTime, bTime)
            }
            2 -> {
                // Int pairs: by first element, then by second
                val aArr = o as IntArray
                val bArr = o1 as IntArray
                val aFirst = aArr[0]
                val bFirst = bArr[0]
                // Example: [1,5] against [1,3] ties on the first element and returns 1 because 5 >
                // 3. Index 1 is read only on a tie, and both arrays then need at least two
                // elements.
                return if (aFirst < bFirst) -1
                    else if (aFirst > bFirst) 1
                    else {
                        val aSecond = aArr[1]
                        val bSecond = bArr[1]
                        if (aSecond < bSecond) -1
                        else if (aSecond > bSecond) 1
                        else 0
                    }
            }
            3 -> {
                val primary = (delegate as BookmarkComparator).compare(o, o1)
                if (primary != 0) return primary
                val aPos = (o as Bookmark).position
                val bPos = (o1 as Bookmark).position
                // Ties from the delegate fall back to ascending bookmark position.
                return compareValues(aPos, bPos)
            }
            4 -> {
                val primary = (delegate as Comparator<Any?>).compare(o, o1)
                if (primary != 0) return primary
                val aName = (o as z2.r_2).c
                val bName = (o1 as z2.r_2).c
                return r2.f0_2.a0.compare(aName, bName)
            }
            else -> {
                // Kind 5 and every other unlisted kind land here, break ties on field f in
                // ascending order, and require a SortComparator delegate.
                val primary = (delegate as SortComparator).compare(o, o1)
                if (primary != 0) return primary
                val aPath = (o as z2.r_2).f
                val bPath = (o1 as z2.r_2).f
                return compareValues(aPath, bPath)
            }
        }
    }
}
