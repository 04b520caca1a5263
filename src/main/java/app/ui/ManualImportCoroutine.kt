/*
 * Suspend lambdas with SettingsViewModel as receiver that take a content Uri. Two of them forward
 * to importFromUri or restoreFromUri and swallow any Exception. importManual imports through
 * bookImporter, reports the result in a toast and then clears manualImportStatus.
 */
package app.ui

import android.net.Uri
import android.widget.Toast
import app.book.importer.ConversionFailureKind
import app.book.importer.PdfConversionException
import com.alrevio.lumibooks.R

private val uriImportAction: suspend SettingsViewModel.(Uri) -> Unit = { uri: Uri ->
    try {
        importFromUri(uri)
    } catch (e: Exception) {
        // Failures are ignored.
    }
}
private val uriRestoreAction: suspend SettingsViewModel.(Uri) -> Unit = { uri: Uri ->
    try {
        restoreFromUri(uri)
    } catch (e: Exception) {
        // Failures are ignored.
    }
}
internal val importManual: suspend SettingsViewModel.(Uri) -> Unit = { uri: Uri ->
    val configState = uiState
    val context = this.context
    try {
        val bookLibraryService = bookImporter
        // These localized defaults are handed to importFile along with the Uri, and the success
        // toast shows the title of the item it returns.
        val defaultTitle = context.getString(R.string.mineru_manual_default_title)
        val unknownAuthor = context.getString(R.string.book_author_unknown)
        val generatedItem = bookLibraryService.importFile(uri, defaultTitle, unknownAuthor)
        Toast.makeText(context, context.getString(R.string.mineru_manual_import_success, generatedItem.title), Toast.LENGTH_LONG).show()
    } catch (error: PdfConversionException) {
        // Only TOO_LARGE gets its own message; every other conversion kind falls back to the
        // invalid-file message.
        val messageRes = when (error.kind) {
            ConversionFailureKind.TOO_LARGE -> R.string.mineru_manual_import_too_large
            else -> R.string.mineru_manual_import_invalid
        }
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    } catch (throwable: Throwable) {
        // Any other Throwable, errors included, ends in the generic failure toast instead of
        // propagating.
        Toast.makeText(context, R.string.mineru_manual_import_failed, Toast.LENGTH_LONG).show()
    } finally {
        // This runs on success and on every failure path, so the status is cleared either way;
        // copy keeps the other state fields as they were.
        configState.value = configState.value.copy(manualImportStatus = null)
    }
}
