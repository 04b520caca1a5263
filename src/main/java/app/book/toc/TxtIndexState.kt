package app.book.toc

/** Progress of indexing a TXT book's chapters. */
enum class TxtIndexState { IDLE }
