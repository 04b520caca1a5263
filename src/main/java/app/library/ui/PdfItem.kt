/*
 * Titled entry holding only a title, printed as Pdf(title).
 */
package app.library.ui

data class PdfItem(override val title: String) : Titled {
    override fun toString(): String = "Pdf(title=$title)"
}
