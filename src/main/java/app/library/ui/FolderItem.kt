/*
 * Folder entry with id and title, printed as Folder(id, title).
 */
package app.library.ui

data class FolderItem(val id: String, override val title: String) : Titled {
    override fun toString(): String = "Folder(id=$id, title=$title)"
}
