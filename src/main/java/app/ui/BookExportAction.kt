/*
 * Handles one result value in one of two ways. Variant 0 treats it as a destination Uri, copies
 * the File held in shared state into it and reports the outcome with a toast. Other variants treat
 * it as a Book, clear that shared state and open the book's details screen.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity
import java.io.File

/**
 * Variant 0 copies the file held in [conversionResult] to the picked Uri;
 * any other variant clears [conversionResult] and opens the chosen book's details.
 */
class BookExportAction(
    private val variant: Int,
    private val context: Context,
    private val conversionResult: MutableState<Any?>,
) : (Any?) -> Unit {
    /**
     * Fixes the variant to 0, the export branch.
     */
    constructor(conversionResult: MutableState<Any?>, context: Context) : this(0, context, conversionResult)

    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // Nothing happens unless both a Uri and a File are present.
                val uri = value as Uri?
                val file = conversionResult.value as File?
                if (file != null && uri != null) {
                    // Any exception becomes a long toast showing its message, or "Save failed" if
                    // it has none. This includes the checkNotNull failure when the resolver
                    // returns no stream. use closes both streams either way.
                    runCatching {
                        context.contentResolver.openOutputStream(uri).use { output ->
                            checkNotNull(output) { "Unable to open destination" }
                            file.inputStream().use { input -> input.copyTo(output) }
                        }
                    }.onSuccess {
                        Toast.makeText(context, R.string.diagnostic_saved, Toast.LENGTH_SHORT).show()
                    }.onFailure {
                        Toast.makeText(context, it.message ?: "Save failed", Toast.LENGTH_LONG).show()
                    }
                }
            }
            else -> {
                val book = value as Book
                // The state is cleared before the details activity is started.
                conversionResult.value = null
                BookDetailsActivity.openBookDetails(context, book.id)
            }
        }
    }
}
