/*
 * Titled category value standing for the whole library, with a fixed toString label.
 */
package app.library.ui

data class AllBooksCategory(
        override val title: String
) : Titled {
    override fun toString(): String = "All(title=$title)"
}
