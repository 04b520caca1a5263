/*
 * Turns one callback class into several different reactions, picked by the integer variant fixed
 * at construction. invoke casts its single argument to the type that variant expects. It then
 * either reports a failed Result, opens a contributor's profile in a browser, opens the notes or
 * details screen for a Book, or toasts whether a text replacement matched. It always returns Unit.
 * If the argument has the wrong type for the variant, the cast throws ClassCastException.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.github.Contributor
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity

internal class BookActionHandler(
    private val context: Context,
    private val variant: Int
) : Function1<Any?, Any?> {

    override fun invoke(result: Any?): Any {
        val replacementMessageRes = R.string.replace_success
        when (variant) {
            0 -> {
                val exportResult = result as Result<*>
                // Only a failure shows anything, and a successful Result is silent. The fixed
                // fallback text is used when there is no exception or its message is null.
                if (exportResult.isFailure) {
                    val message = exportResult.exceptionOrNull()?.message ?: "导入失败"
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val contributor = result as Contributor
                // The maintainer's entry links to a fixed profile page instead of GitHub.
                val profileUrl = if (contributor.login.equals("shelfmaintainer", true)) {
                    "https://profile.example/m/shelfmaintainer"
                } else {
                    // A blank or whitespace-only htmlUrl falls back to the GitHub page built from
                    // the login.
                    contributor.htmlUrl.takeUnless { it.isBlank() }
                        ?: ("https://github.com/" + contributor.login)
                }
                // startActivity throws when no installed app handles the VIEW intent. runCatching
                // turns that into a long network-error toast instead of a crash.
                runCatching {
                    context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(profileUrl)))
                }.onFailure {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show()
                }
            }
            // Variants 2 and 3 run the same code: both open the notes screen with the book's id
            // under the "bookId" extra.
            2 -> {
                val book = result as Book
                context.startActivity(
                    Intent(context, BookNotesActivity::class.java)
                        .putExtra("bookId", book.id)
                )
            }
            3 -> {
                val book = result as Book
                context.startActivity(
                    Intent(context, BookNotesActivity::class.java)
                        .putExtra("bookId", book.id)
                )
            }
            // Variants 4 and 5 both hand the book id to openBookDetails, which builds the details
            // intent itself.
            4 -> BookDetailsActivity.openBookDetails(context, (result as Book).id)
            5 -> BookDetailsActivity.openBookDetails(context, (result as Book).id)
            // The result must be a Boolean. True shows the shared success text and false shows the
            // failure text.
            6 -> Toast.makeText(
                context,
                if (result as Boolean) replacementMessageRes else R.string.replace_failed,
                Toast.LENGTH_SHORT
            ).show()
            else -> Toast.makeText(
                context,
                if (result as Boolean) replacementMessageRes else R.string.replace_no_match,
                Toast.LENGTH_SHORT
            ).show()
        }
        return Unit
    }
}
