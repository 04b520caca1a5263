/*
 * Wraps a converted book id as an EpubMobiFilterLabel, printed as Existing(convertedBookId=...).
 */
package app.reader

data class ExistingBook(
    val convertedBookId: String,
) : EpubMobiFilterLabel {
    override fun toString(): String = "Existing(convertedBookId=$convertedBookId)"
}
