/*
 * Runs three suspend operations for the library and reader screens: rescanning authorized folders
 * to import books, copying a user-picked font into app storage and registering it, and clearing a
 * folder's cover. The class holds no state of its own and works only on the view models passed in.
 * Each operation turns failure into a callback value, a UI message or a null return rather than
 * letting it propagate.
 */
package app.library

import android.content.Context
import android.net.Uri
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.LibraryFolder
import app.reader.ReaderViewModel
import app.reader.applyCustomFonts
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class BookLibraryTask {

    suspend fun importBooks(owner: LibraryViewModel, context: Context, callback: (List<SelectedImportBook>) -> Unit) {
        val uiState = owner._uiState
        runCatching {
            val rescan = owner.dataStoreManager.getAuthorizedBookDirectories().first().map { Uri.parse(it) }
            // With no saved folders, an empty RescanResult is used, so the callback and summary
            // message still run.
            if (rescan.isEmpty()) {
                RescanResult()
            } else {
                // Rescanning folder contents is done on the IO dispatcher, off the caller's
                // thread.
                withContext(Dispatchers.IO) {
                    owner.importWiring.rescanAuthorizedFolders(
                        authorizedFolderUris = rescan,
                        confirmNewBooks = true
                    )
                }
            }
        }.fold(
            { result ->
                callback(result.books)
                // The message is set after the callback, on success and failure alike.
                uiState.value = uiState.value.copy(message = result.summarize(context))
            },
            { e ->
                callback(emptyList())
                uiState.value = uiState.value.copy(
                    message = context.getString(R.string.import_failed, e.message ?: "")
                )
            }
        )
    }

    suspend fun createCustomFont(context: Context, sourceUri: Uri, originalName: String, viewModel: ReaderViewModel): CustomFontPreset? {
        return try {
            // For example " Hello World " trims to "Hello World" and shortens to "Hello " (six
            // code points, space included); shorter names are kept whole.
            val trimmed = originalName.trim()
            // Keep at most 6 code points so surrogate pairs are not split
            val shortName = trimmed.substring(0, trimmed.offsetByCodePoints(0, minOf(trimmed.codePointCount(0, trimmed.length), 6)))
            // Twelve hex characters of a dashless UUID; the same id names both the preset and the
            // file custom_<id>.ttf.
            val id = java.util.UUID.randomUUID().toString().replace("-", "").take(12)
            val fontsDir = File(context.filesDir, "fonts")
            fontsDir.mkdirs()
            val fontFile = File(fontsDir, "custom_" + id + ".ttf")
            // If the resolver returns no stream, nothing is copied and the size check below
            // returns null.
            context.contentResolver.openInputStream(sourceUri)?.use { input ->
                fontFile.outputStream().use { output -> input.copyTo(output) }
            }
            if (!fontFile.exists() || fontFile.length() <= 0L) {
                return null
            }
            val preset = CustomFontPreset(id, fontFile.absolutePath, shortName)
            // The new list is built once, so the list applied to the UI and the list saved are
            // identical.
            val updatedFonts = viewModel.uiState.value.customFonts + preset
            withContext(Dispatchers.Main) {
                viewModel.applyCustomFonts(preset, updatedFonts)
            }
            viewModel.dataStoreManager.saveCustomFonts(updatedFonts)
            preset
        } catch (_: Exception) {
            null
        }
    }

    suspend fun refreshFolderCover(owner: LibraryViewModel, folder: LibraryFolder, callback: (Boolean) -> Unit) {
        val context = owner.context
        runCatching {
            // Passing null clears the stored cover; false is turned into an exception so onFailure
            // reports it.
            val updated = owner.folderRepository.updateFolderCover(folder.id, null)
            if (!updated) {
                throw IllegalStateException("Folder no longer exists")
            }
            // The cover file is deleted only after the stored reference has been cleared.
            withContext(Dispatchers.IO) {
                owner.deleteFolderCoverFile(folder)
            }
            Unit
        }.onSuccess {
            owner.showMessage(context.getString(R.string.folder_cover_removed))
            callback(true)
        }.onFailure { e ->
            val message = e.message ?: context.getString(R.string.error)
            owner.showMessage(message)
            callback(false)
        }
    }
}
