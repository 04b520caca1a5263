/*
 * Tag entry with id and title, printed as Tag(id, title).
 */
package app.library.ui

data class TagItem(val id: String, override val title: String) : Titled {
    override fun toString(): String = "Tag(id=$id, title=$title)"
}
