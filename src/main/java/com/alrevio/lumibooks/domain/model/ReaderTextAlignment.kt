/*
 * Lists paragraph alignments; keys are stored, and an unknown or missing key reads as NATURAL.
 */
package com.alrevio.lumibooks.domain.model

/** Paragraph alignment of reader text, stored by [key]. */
enum class ReaderTextAlignment(val key: String) {
    NATURAL("natural"),
    LEFT("left"),
    CENTER("center"),
    RIGHT("right"),
    JUSTIFY("justify");

    companion object {
        /** Unknown or missing keys read as [NATURAL]. */
        fun fromKey(key: String?): ReaderTextAlignment = entries.firstOrNull { it.key == key } ?: NATURAL
    }
}
