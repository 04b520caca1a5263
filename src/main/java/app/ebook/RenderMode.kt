/*
 * Maps each way of showing an EPUB to the string it is stored under, and back.
 */
package app.ebook

/** How an EPUB is shown: its own layout in a WebView, re-flowed reader text, or plain text. Stored by [key]. */
enum class RenderMode(val key: String) {
    BOOK_LAYOUT("book_layout"),
    READER_LAYOUT("reader_layout"),
    TEXT("text");

    /**
     * Matching is exact and case-sensitive.
     */
    companion object {
        /** The mode stored as [key], or null for a missing or unknown value. */
        fun findByHref(key: String?): RenderMode? = entries.firstOrNull { it.key == key }
    }
}
