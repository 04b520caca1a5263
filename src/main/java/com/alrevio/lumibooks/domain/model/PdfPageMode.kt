/*
 * Lists the PDF layout modes. The key is what gets stored, and declaration order drives next().
 */
package com.alrevio.lumibooks.domain.model

/** How PDF pages are laid out, stored by [key]. */
enum class PdfPageMode(val key: String) {
    HORIZONTAL_PAGING("horizontal_paging"),
    VERTICAL_PAGING("vertical_paging"),
    VERTICAL_SCROLL("vertical_scroll"),
    HORIZONTAL_SCROLL("horizontal_scroll");

    /** The mode after this one, wrapping round to the first. */
    fun next(): PdfPageMode = entries[(ordinal + 1) % entries.size]

    companion object {
        /** Unknown or missing keys read as [HORIZONTAL_PAGING]. */
        fun fromKey(key: String?): PdfPageMode = entries.firstOrNull { it.key == key } ?: HORIZONTAL_PAGING

        /**
         * Turns any stored key into a known one, so an unknown key becomes "horizontal_paging".
         */
        fun normalizeKey(key: String?): String = fromKey(key).key
    }
}
