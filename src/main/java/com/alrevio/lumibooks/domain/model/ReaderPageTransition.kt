/*
 * Holds the text reader's page-turn keys as plain strings, checked by normalizeKey.
 */
package com.alrevio.lumibooks.domain.model

/** Page-turn animation keys of the text reader. */
object ReaderPageTransition {
    const val SLIDE = "slide"
    const val CONTINUOUS = "continuous"
    const val SCROLL = "scroll"
    const val FADE = "fade"
    const val CURL = "curl"

    /**
     * A new key must be added here too, or normalizeKey turns it into SLIDE.
     */
    private val keys = listOf(SLIDE, CONTINUOUS, SCROLL, FADE, CURL)

    /** Unknown or missing keys read as [SLIDE]. */
    fun normalizeKey(key: String?): String = key?.takeIf { it in keys } ?: SLIDE
}
