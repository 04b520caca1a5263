package app.ebook

/** A place in an EPUB: the chapter file and the fraction of it read. */
data class EpubLocation(val href: String, val progression: Float)
