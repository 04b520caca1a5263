package app.book.importer

/** How PDFs go to the conversion service, stored by [value]: not at all, agent jobs, or precise jobs (token). */
enum class MineruMode(val value: String) {
    DISABLED("disabled"),
    AGENT("agent"),
    PRECISE("precise"),
}
