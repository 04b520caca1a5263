/*
 * Pairs a book's id, title and format with its size in bytes.
 */
package app.ui

data class BookSizeItem(
    val bookId: String,
    val title: String,
    val format: String,
    val sizeBytes: Long
)
