/*
 * Orders items by bookmark chapter index when sortKind is 0. Any other kind compares labels
 * case-insensitively, lowercased with the root locale.
 */
package app.reader

import com.alrevio.lumibooks.domain.model.Bookmark
import java.util.Locale

internal class SortComparator(
    private val sortKind: Int
) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (sortKind) {
            0 -> compareValues((a as Bookmark).chapterIndex, (b as Bookmark).chapterIndex)
            else -> compareValues(
                (a as TextLabel).label.lowercase(Locale.ROOT),
                (b as TextLabel).label.lowercase(Locale.ROOT)
            )
        }
    }
}
