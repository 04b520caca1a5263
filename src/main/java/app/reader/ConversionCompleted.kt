package app.reader

/**
 * A successful conversion.
 */
data class Completed(
    val convertedBookId: String,
    val textPages: Int,
    val totalPages: Int,
    val manualImport: Boolean,
) : EpubMobiFilterLabel
