package app.ebook

/** How an EPUB or MOBI is shown; value is what settings store. */
enum class RenderMode(val value: String) {
    BOOK_LAYOUT("book_layout"),
    READER_LAYOUT("reader_layout"),
    TEXT("text");

    companion object {
        fun findByHref(s: String?): RenderMode? = entries.find { it.value == s }
    }
}
