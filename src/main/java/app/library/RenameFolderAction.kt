/*
 * Renames a library folder in the repository and, when the folder has a storage document URI,
 * renames its storage folder too. The storage rename runs first on Dispatchers.IO. If the
 * repository rename then fails, the storage folder is renamed back; on success, the stored URI is
 * reconciled. The result reaches the caller once through onResult, plus a message on failure.
 */
package app.library

import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.FolderNameValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RenameFolderAction(
    private val viewModel: LibraryViewModel,
    private val newName: String,
    private val folderId: String,
    private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        // A false result can also mean the folder id was not found, yet it still shows the
        // name-exists text.
        runCatching { renameFolder() }
            .onSuccess { success ->
                if (!success) viewModel.showMessage(viewModel.context.getString(R.string.folder_name_exists))
                onResult(success)
            }
            .onFailure { error ->
                viewModel.showMessage(error.message ?: viewModel.context.getString(R.string.error))
                onResult(false)
            }
    }

    private suspend fun renameFolder(): Boolean {
        // Takes only the current snapshot of the folders flow; an unknown id returns false.
        val folder = viewModel.folderRepository.getAllFolders().first().find { it.id == folderId }
            ?: return false
        // The cleaned name goes to both storage and repository so the two stay in step.
        val cleanName = FolderNameValidator.clean(newName)
        val oldName = folder.name
        val oldStorageUri = folder.storageDocumentUri
        val newStorageUri = oldStorageUri?.let { old ->
            withContext(Dispatchers.IO) {
                viewModel.renameStorageFolder(old, cleanName)
            }
        }
        // If the storage rename throws, this line is never reached and the exception goes to
        // onFailure.
        val renamed = viewModel.folderRepository.renameFolder(folderId, cleanName)
        if (!renamed) {
            // Roll the storage folder back to its old name; a failure here is ignored
            if (newStorageUri != null) {
                // Errors during rollback are swallowed so false is still returned.
                runCatching {
                    withContext(Dispatchers.IO) {
                        viewModel.renameStorageFolder(newStorageUri.toString(), oldName)
                    }
                }
            }
            return false
        }
        if (newStorageUri != null) {
            // Stores the new document URI and turns auto-import off, keeping the tree and parent
            // URIs.
            viewModel.folderRepository.reconcileStorageFolder(
                folderId = folderId,
                folderName = cleanName,
                storageTreeUri = folder.storageTreeUri,
                storageDocumentUri = newStorageUri.toString(),
                storageParentUri = folder.storageParentUri,
                autoImportEnabled = false
            )
        }
        // Also true for folders with no storage URI, where only the repository was renamed.
        return true
    }
}
