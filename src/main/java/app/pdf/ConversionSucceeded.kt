/*
 * Successful load result with the produced book id, text-page and total-page counts, and a
 * manual-import flag.
 */
package app.pdf

data class ConversionSucceeded(
    val bookId: String,
    val textPages: Int,
    val totalPages: Int,
    val manualImport: Boolean
) : LoadResult {
    override fun toString(): String =
        "Succeeded(bookId=$bookId, textPages=$textPages, totalPages=$totalPages, manualImport=$manualImport)"
}
