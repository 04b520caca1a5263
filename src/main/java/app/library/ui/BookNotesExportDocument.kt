package app.library.ui

/**
 * File name and body text of a book notes export.
 */
internal data class BookNotesExportDocument(val fileName: String, val text: String)
