package app.book.toc

/** Marks a chapter part that is one image standing alone on its page. */
class ReaderMarkerSpan
