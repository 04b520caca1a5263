/*
 * Moves a library folder and, when it is backed by a storage document, also moves that document
 * with DocumentsContract, then reports the outcome. invoke runs moveFolder while holding
 * owner.folderMoveMutex, so two moves never overlap. It turns the FolderMoveResult into a message
 * for owner.showMessage and passes it to onResult only when no exception escaped. moveFolder reads
 * the folder list once and checks the source and target. It moves the document before updating the
 * repository, and tries to move the document back if the repository does not return Success.
 */
package app.library

import android.net.Uri
import android.provider.DocumentsContract
import androidx.core.net.toUri
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.FolderMoveResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * With a null targetId, a storage-backed folder goes to the root of the source's storage tree.
 */
internal class MoveFolderAction(
    private val owner: LibraryViewModel,
    private val targetId: String?,
    private val folderId: String,
    private val onResult: (FolderMoveResult) -> Unit
) {

    // Moves the folder while holding the move lock and reports the outcome as a message.
    suspend operator fun invoke() {
        val context = owner.context
        // Any exception from the lock, the repository or moveDocument reaches onFailure. That
        // shows the error's message, or R.string.error, and skips onResult.
        runCatching {
            owner.folderMoveMutex.withLock { moveFolder() }
        }.onSuccess { result ->
            val messageRes = when (result) {
                FolderMoveResult.Success -> R.string.folder_relocation_success
                FolderMoveResult.NoChange -> R.string.folder_relocation_no_change
                FolderMoveResult.SourceNotFound -> R.string.folder_source_missing
                FolderMoveResult.TargetNotFound -> R.string.folder_target_missing
                FolderMoveResult.InvalidTarget -> R.string.folder_invalid_target
                FolderMoveResult.DuplicateName -> R.string.folder_name_exists
            }
            owner.showMessage(context.getString(messageRes))
            onResult(result)
        }.onFailure { error ->
            owner.showMessage(error.message ?: context.getString(R.string.error))
        }
    }

    private suspend fun moveFolder(): FolderMoveResult {
        val folders = owner.folderRepository.getAllFolders().first()
        val source = folders.firstOrNull { it.id == folderId } ?: return FolderMoveResult.SourceNotFound
        // A targetId that matches no folder leaves targetFolder null, the same as having no
        // target, so the checks below also test targetId.
        val targetFolder = targetId?.let { id -> folders.firstOrNull { it.id == id } }
        // A folder without a storage document only needs the repository update.
        if (source.storageDocumentUri == null) {
            // A folder without a storage document cannot be moved into a storage-backed folder.
            if (targetFolder?.storageDocumentUri != null) {
                owner.showMessage(owner.context.getString(R.string.folder_physical_move_blocked))
                return FolderMoveResult.InvalidTarget
            }
            return owner.folderRepository.moveFolder(folderId, targetId)
        }
        // A storage-backed source may go only to a storage-backed target or, when targetId is
        // null, to the tree root; an unknown targetId is also rejected here.
        if (targetId != null && targetFolder?.storageDocumentUri == null) {
            owner.showMessage(owner.context.getString(R.string.folder_physical_move_blocked))
            return FolderMoveResult.InvalidTarget
        }
        val targetParentUri =
            targetFolder?.storageDocumentUri?.let(Uri::parse)
                ?: source.storageTreeUri?.toUri()?.let(owner.documentUriResolver::treeRootUri)
        // moveDocument needs both a destination and the current parent, so a missing or blank one
        // stops the move.
        if (targetParentUri == null || source.storageParentUri.isNullOrBlank()) {
            owner.showMessage(owner.context.getString(R.string.folder_physical_move_blocked))
            return FolderMoveResult.InvalidTarget
        }
        // The document moves first, so the repository changes only after storage succeeded. The !!
        // turns a null return into an exception that invoke reports.
        val movedUri = withContext(Dispatchers.IO) {
            DocumentsContract.moveDocument(
                owner.context.contentResolver,
                Uri.parse(source.storageDocumentUri),
                Uri.parse(source.storageParentUri),
                targetParentUri
            )!!
        }
        val repository = owner.folderRepository

        val result = repository.moveFolder(folderId, targetId)
        if (result == FolderMoveResult.Success) {
            // Records the new document URI returned by the move and its new parent.
            repository.reconcileStorageFolder(folderId, source.name, source.storageTreeUri,
                movedUri.toString(), targetParentUri.toString(), false)
        } else {
            // The library update failed: try to move the document back, ignoring errors.
            runCatching {
                withContext(Dispatchers.IO) {
                    DocumentsContract.moveDocument(
                        owner.context.contentResolver,
                        movedUri,
                        targetParentUri,
                        Uri.parse(source.storageParentUri)
                    )
                }
            }
        }
        return result
    }
}
