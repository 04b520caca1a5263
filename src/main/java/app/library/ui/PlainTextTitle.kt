/*
 * Data class holding a title, printed as Txt(title=...).
 */
package app.library.ui

data class PlainTextTitle(override val title: String) : Titled {

    override fun toString(): String = "Txt(title=$title)"
}
