package app.ebook

/** A place in an EPUB: the chapter file, the fraction of it read and the text found there, if any. */
data class EpubLocation(val href: String, val progression: Float, val exact: String = "")
