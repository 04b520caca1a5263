/*
 * Turns a tapped library entry into an activity launch, with kind choosing the mode. Kind 0 treats
 * the argument as a Titled category. It opens the category books screen with a kind string and the
 * title, plus an id for tags or folders. Any other kind treats the argument as a LibraryFolder: it
 * opens the main activity on the bookshelf at that folder, then finishes this activity.
 */
package app.library.ui

import android.content.Intent
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity

class CategoryNavigator(
        val activity: BookshelfCategoriesActivity,
        val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg1: Any?) {
        when(kind) {
            0 -> {
                val c = arg1 as Titled

                // Only these seven Titled types are mapped. Any other Titled throws, and a
                // non-Titled argument already fails the cast above.
                val categoryKind = when (c) {
                    is AllBooksCategory -> "all"
                    is EpubMobiSection -> "epub_mobi"
                    is PdfItem -> "pdf"
                    is PlainTextTitle -> "txt"
                    is FavoritesSection -> "favorites"
                    is TagItem -> "tag"
                    is FolderItem -> "folder"
                    else -> throw NoWhenBranchMatchedException()
                }

                val intent = Intent(this.activity, BookshelfCategoryBooksActivity::class.java).putExtra("bookshelf_category_kind", categoryKind).putExtra("bookshelf_category_title", c.title)
                // Tag and folder entries add their id under separate extra keys; all other kinds
                // send only the kind string and the title.
                if (c is TagItem) {
                    intent.putExtra("bookshelf_category_tag_id", c.id)
                }

                if (c is FolderItem) {
                    intent.putExtra("bookshelf_category_folder_id", c.id)
                }

                this.activity.startActivity(intent)
            }

            else -> {
                val c2 = arg1 as LibraryFolder
                // Opens the main activity on the bookshelf destination, passing the folder id,
                // with the given flags added to the intent.
                val intent = Intent(this.activity, MainActivity::class.java).putExtra("open_destination", "bookshelf").putExtra("open_folder_id", c2.id).addFlags(603979776)

                this.activity.startActivity(intent)
                // Finishing after the launch removes the categories screen, so back does not
                // return to it.
                this.activity.finish()
            }
        }
    }
}
