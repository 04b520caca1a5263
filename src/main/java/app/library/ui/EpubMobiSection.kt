/*
 * Wraps a single title as a Titled value, whose toString shows only that title.
 */
package app.library.ui

data class EpubMobiSection(
    override val title: String,
) : Titled {
    override fun toString(): String = "EpubMobi(title=$title)"
}
