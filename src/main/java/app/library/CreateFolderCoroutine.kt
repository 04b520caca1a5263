/*
 * Creates a library folder under the view model's mutex, either as a plain repository entry or by
 * first copying a source document tree and then recording that copy. run wraps the locked work: a
 * null folder shows the name-exists message, and a thrown error shows its message. Both outcomes
 * report through onResult. createFolderLocked takes its source and target URIs from sourceUri or
 * from the parent folder's stored URIs.
 */
package app.library

import android.net.Uri
import android.provider.DocumentsContract
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.LibraryFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Creates a library folder through the repository while holding the view model's lock.
 */
class CreateFolderCoroutine(
    private val viewModel: LibraryViewModel,
    private val parentName: String?,
    private val sourceUri: String?,
    private val folderName: String,
    private val onResult: (LibraryFolder?) -> Unit
) {
    suspend fun run() {
        runCatching {
            // Reading all folders and inserting happen under viewModel.mutex, so they cannot
            // interleave with other code holding the same lock.
            viewModel.mutex.withLock {
                createFolderLocked()
            }
        }.onSuccess { folder ->
            if (folder == null) viewModel.showMessage(viewModel.context.getString(R.string.folder_name_exists))
            onResult(folder)
        }.onFailure {
            viewModel.showMessage(it.message ?: viewModel.context.getString(R.string.error))
            onResult(null)
        }
    }

    private suspend fun createFolderLocked(): LibraryFolder? {
        val folders = viewModel.folderRepository.getAllFolders().first()
        // parentName is matched against folder ids; an unknown id leaves parent null.
        val parent = if (parentName != null) folders.firstOrNull { it.id == parentName } else null
        // An empty sourceUri sets both URIs to null, so only the plain create at the end runs.
        val useSamePermission = sourceUri == ""
        val treeUri = if (useSamePermission) {
            null
        } else {
            sourceUri ?: parent?.storageTreeUri
        }
        val sourceFolderUri = if (useSamePermission) {
            null
        } else if (sourceUri != null) {
            // An explicit sourceUri beats the parent's URIs: its tree root is the copy source and
            // the string itself is the target tree.
            viewModel.documentUriResolver.treeRootUri(Uri.parse(sourceUri))
        } else {
            // Without sourceUri, the parent's stored document URI is preferred, then the root of
            // its stored tree.
            parent?.storageDocumentUri?.let { Uri.parse(it) }
                ?: parent?.storageTreeUri?.let { viewModel.documentUriResolver.treeRootUri(Uri.parse(it)) }
        }

        if (sourceFolderUri != null) {
            val copiedFolder = withContext(Dispatchers.IO) {
                viewModel.importFolderCoroutine(sourceFolderUri, folderName)
            }
            val targetTree = treeUri?.let { Uri.parse(it) }
                ?: error("Missing authorized tree URI")
            val copiedFolderId = viewModel.documentUriResolver.buildDocumentUriUsingTree(targetTree, copiedFolder)
            // A null insert result becomes an exception with the name-exists text, which run then
            // shows through onFailure.
            val createResult = runCatching {
                viewModel.folderRepository.createFolder(
                    parentFolderId = parentName,
                    name = folderName,
                    storageTreeUri = treeUri,
                    storageDocumentUri = copiedFolderId.toString(),
                    existingImportRootUri = sourceFolderUri.toString()
                ) ?: error(viewModel.context.getString(R.string.folder_name_exists))
            }
            // On insert failure the copied document is deleted, ignoring any delete error, and the
            // original error is rethrown.
            val folder = createResult.getOrElse { error ->
                runCatching {
                    DocumentsContract.deleteDocument(viewModel.context.contentResolver, copiedFolder)
                }
                throw error
            }
            return folder
        }
        return viewModel.folderRepository.createFolder(
            parentFolderId = parentName,
            name = folderName
        )
    }
}
