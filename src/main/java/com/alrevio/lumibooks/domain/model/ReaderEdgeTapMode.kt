/*
 * Lists the edge-tap layouts. Keys are the stored form, and anything unrecognized falls back to
 * left previous, right next.
 */
package com.alrevio.lumibooks.domain.model

/** What a tap on the left or right page edge does, stored by [key]. */
enum class ReaderEdgeTapMode(val key: String) {
    LEFT_PREVIOUS_RIGHT_NEXT("left_previous_right_next"),
    LEFT_NEXT_RIGHT_PREVIOUS("left_next_right_previous"),
    BOTH_PREVIOUS("both_previous"),
    BOTH_NEXT("both_next"),
    THREE_GRID("three_grid");

    companion object {
        /** Unknown or missing keys read as [LEFT_PREVIOUS_RIGHT_NEXT]. */
        fun fromKey(key: String?): ReaderEdgeTapMode = entries.firstOrNull { it.key == key } ?: LEFT_PREVIOUS_RIGHT_NEXT
    }
}
