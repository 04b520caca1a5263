/*
 * Holds a file name together with the text content that goes with it.
 */
package app.library.ui

data class BookNotesExportDocument(val fileName: String, val text: String)
