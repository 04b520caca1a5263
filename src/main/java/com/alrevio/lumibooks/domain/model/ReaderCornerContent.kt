/*
 * Lists what a page corner can show and the default for each corner; the keys are the stored form.
 */
package com.alrevio.lumibooks.domain.model

/** What a page corner shows, stored by [key]. */
enum class ReaderCornerContent(val key: String) {
    NONE("none"),
    TITLE_PAGE_PROGRESS("title_page_progress"),
    CHAPTER_INFO("chapter_info"),
    CHAPTER_PROGRESS("chapter_progress"),
    BOOK_PROGRESS("book_progress"),
    PAGE_NUMBER("page_number"),
    BATTERY("battery"),
    TIME("time");

    /**
     * Unlike the nullable key lookups, fromKey needs a non-null string.
     */
    companion object {
        /** Unknown keys read as [NONE]. */
        fun fromKey(key: String): ReaderCornerContent = entries.firstOrNull { it.key == key } ?: NONE
    }
}

/** The content a corner shows until the user picks another. */
fun defaultReaderCornerContent(corner: ReaderPageCorner): ReaderCornerContent = when (corner) {
    // The when covers every corner, so a new ReaderPageCorner will not compile until it gets a
    // default here.
    ReaderPageCorner.TOP_LEFT -> ReaderCornerContent.TITLE_PAGE_PROGRESS
    ReaderPageCorner.TOP_RIGHT -> ReaderCornerContent.TIME
    ReaderPageCorner.BOTTOM_LEFT -> ReaderCornerContent.BATTERY
    ReaderPageCorner.BOTTOM_RIGHT -> ReaderCornerContent.CHAPTER_PROGRESS
}
