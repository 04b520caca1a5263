/*
 * Models contents rows and their collapsible groups. tocGroupEnds finds, for each entry followed
 * by deeper entries, the exclusive index where its group ends. visibleTocRows then drops rows
 * lying strictly between a collapsed group's index and that end.
 */
package app.reader

import app.book.toc.TocItem

/**
 * One row of the contents list: chapterIndex is the entry's place in the whole contents (the
 * index groups, their ends and the current entry are counted in), chapter the entry itself.
 */
data class TocRow(val chapterIndex: Int, val chapter: TocItem)

/**
 * The groups of the contents: for each entry followed by deeper entries, the index where its
 * rows end (the next entry of its level or above, or the end of the list).
 */
internal fun tocGroupEnds(entries: List<TocItem>): Map<Int, Int> {
    val ends = HashMap<Int, Int>()
    entries.forEachIndexed { index, entry ->
        if (entries.getOrNull(index + 1)?.let { it.level > entry.level } == true) {
            // Levels [0,1,2,1,0]: entry 0 ends at 4 and entry 1 at 3; entry 2 is followed by a
            // shallower entry, so it gets no group.
            val end = (index + 1 until entries.size).firstOrNull { entries[it].level <= entry.level } ?: entries.size
            ends[index] = end
        }
    }
    return ends
}

/** The rows shown: those inside a collapsed group are left out. */
internal fun visibleTocRows(rows: List<TocRow>, groupEnds: Map<Int, Int>, collapsed: Set<Int>): List<TocRow> =
    rows.filter { row -> collapsed.none { group -> row.chapterIndex > group && row.chapterIndex < (groupEnds[group] ?: (group + 1)) } }
