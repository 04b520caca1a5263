/*
 * Pairs each reader text direction with the key string it is stored under. isVertical holds for
 * VERTICAL_RL alone, and fromKey matches keys exactly, case included.
 */
package com.alrevio.lumibooks.domain.model

/** Text direction of the reader, stored per book by [key]. */
enum class ReaderWritingMode(val key: String) {
    HORIZONTAL("horizontal"),
    VERTICAL_RL("vertical_rl");

    val isVertical: Boolean get() = this == VERTICAL_RL

    companion object {
        /** Unknown or missing keys read as [HORIZONTAL]. */
        fun fromKey(key: String?): ReaderWritingMode = entries.firstOrNull { it.key == key } ?: HORIZONTAL
    }
}
