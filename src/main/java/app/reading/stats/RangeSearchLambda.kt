/*
 * Acts as a two-argument function with two behaviours chosen by constructor. Mode 0 composes
 * StatisticsSection for items, taking the Composer from the first argument and returning Unit.
 * Mode 1 searches a CharSequence, from a start index, for the earliest place any entry of items
 * occurs. It returns that index paired with the match length, or null.
 */
package app.reading.stats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class RangeSearchLambda : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    val mode: Int
    val items: List<String>

    // The integer only selects this constructor; this variant always recomposes the section.
    constructor(variant: Int, items: List<String>) {
        mode = 0
        this.items = items
    }

    // Finds the first of the delimiters at or after a start index.
    constructor(items: List<String>) {
        mode = 1
        this.items = items
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (mode) {
        0 -> {
            StatisticsSection(items = items, composer = p1 as androidx.compose.runtime.Composer, `$changed` = updateChangedFlags(1))
            Unit
        }
        else -> {
            val input = p1 as CharSequence
            // A negative start index is treated as 0.
            val startIndex = (p2 as Int).coerceAtLeast(0)
            // With a single delimiter, a plain indexOf does the search.
            if (items.size == 1) {
                val item = items.first()
                val index = input.indexOf(item, startIndex, ignoreCase = false)
                if (index >= 0) index to item else null
            } else {
                (startIndex..input.length).firstNotNullOfOrNull { index ->
                    items.firstOrNull { item -> input.regionMatches(index, item, 0, item.length, ignoreCase = false) }
                        ?.let { matched -> index to matched }
                }
            }?.let { (index, matched) -> index to matched.length }
        }
    }
}
