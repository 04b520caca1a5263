/*
 * Moves or copies a chosen set of books into a target folder, or out of all folders when
 * targetFolderId is null, while holding the view model's booksMutex. It takes one snapshot of
 * folders and books and handles each book separately. Books with no physical storage involved only
 * have their folder reassigned. Otherwise the file is copied or imported into the folder's
 * document tree, and the book record is rewritten to point at it. Per-book errors are collected
 * rather than stopping the loop, and one outcome is reported through showMessage and onResult.
 */
package app.library

import android.net.Uri
import android.provider.DocumentsContract
import com.alrevio.lumibooks.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import util.canMoveLocalBookFile

/**
 * Ids in bookIds that match no book are dropped by the filter. isCopy must be true for a local
 * book to be written into a storage-backed folder. onResult gets true only when no selected book
 * failed.
 */
class MoveBooksCoroutine(
    private val viewModel: LibraryViewModel,
    private val targetFolderId: String?,
    private val bookIds: Set<String>,
    private val isCopy: Boolean,
    private val onResult: (Boolean) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            // The lock is held for the whole pass, so no other holder of booksMutex runs while
            // snapshots are read and records rewritten.
            viewModel.booksMutex.withLock {
                // first() reads each flow once, so later emissions are not seen during this pass.
                val folders = viewModel.folderRepository.getAllFolders().first()
                val booksSnapshot = viewModel.bookRepository.getAllBooks().first()
                    .filter { it.id in bookIds }

                val failures = mutableListOf<String>()
                // An id that matches no folder leaves targetFolder null, so those books follow the
                // root-move path.
                val targetFolder = if (targetFolderId != null) {
                    folders.firstOrNull { it.id == targetFolderId }
                } else {
                    null
                }
                var movedCount = 0

                booksSnapshot.forEach { book ->
                    runCatching {
                        // With no target folder, only books without a sourceParentUri can move;
                        // any book with an external parent fails with the blocked message.
                        if (targetFolder == null) {
                            if (book.sourceParentUri == null) {
                                viewModel.folderRepository.moveBooks(setOf(book.id), null)
                            } else {
                                throw IllegalStateException(
                                    viewModel.context
                                        .getString(R.string.folder_physical_move_blocked)
                                )
                            }
                        } else {
                            val storageUriString = targetFolder.storageDocumentUri
                            // A folder without storageDocumentUri is only a record, so the same
                            // rule as the root case applies.
                            if (storageUriString == null) {
                                if (book.sourceParentUri == null) {
                                    viewModel.folderRepository.moveBooks(setOf(book.id), targetFolder.id)
                                } else {
                                    throw IllegalStateException(
                                        viewModel.context.getString(R.string.folder_physical_move_blocked)
                                    )
                                }
                            } else {
                                val storageUri = Uri.parse(storageUriString)
                                // With a tree URI, the destination is the folder's document
                                // expressed through that tree; otherwise the bare document URI is
                                // used.
                                val destinationTreeUri = targetFolder.storageTreeUri
                                    ?.let { Uri.parse(it) }
                                    ?.let { viewModel.documentUriResolver.buildDocumentUriUsingTree(it, storageUri) }
                                    ?: storageUri
                                val sourceParentUriString = book.sourceParentUri
                                // A book is external only if it has a parent URI and its path is a
                                // content URI; a plain file path with a parent still counts as
                                // local.
                                val isExternalSource = sourceParentUriString != null &&
                                    book.filePath.startsWith("content://")
                                // Example: a local book with isCopy false throws here with the
                                // confirmation text and is counted as a failure instead of being
                                // imported.
                                if (!isExternalSource && !isCopy) {
                                    throw IllegalStateException(
                                        viewModel.context
                                            .getString(R.string.folder_cross_storage_confirmation)
                                    )
                                }
                                val newUri: Uri
                                val sourceSha256: String?
                                if (isExternalSource) {
                                    val parsedParentUri = Uri.parse(sourceParentUriString)
                                    var sourceParentUri: Uri? = parsedParentUri
                                    val folderTreeUri = targetFolder.storageTreeUri?.let { Uri.parse(it) }
                                    // Express the source parent through the folder's tree when both share it
                                    if (folderTreeUri != null && folderTreeUri.authority == parsedParentUri.authority) {
                                        val isSameTree = runCatching {
                                            DocumentsContract.getTreeDocumentId(folderTreeUri) ==
                                                DocumentsContract.getTreeDocumentId(parsedParentUri)
                                        }.getOrDefault(false)
                                        if (isSameTree) {
                                            sourceParentUri = viewModel.documentUriResolver
                                                .buildDocumentUriUsingTree(folderTreeUri, parsedParentUri)
                                        }
                                    }
                                    // Rewriting the parent through the folder tree lets this
                                    // equality match when both point at the same document through
                                    // the same tree.
                                    if (sourceParentUri == destinationTreeUri) {
                                        // The file already lives in the target folder; only the record changes
                                        newUri = Uri.parse(book.filePath)
                                        // A stored hash is reused and is computed only when
                                        // missing.
                                        sourceSha256 = book.sourceSha256
                                            ?: withContext(Dispatchers.IO) { viewModel.computeSourceSha256(book) }
                                    } else {
                                        newUri = withContext(Dispatchers.IO) {
                                            viewModel.copyBookAcrossStorage(
                                                book = book,
                                                sourceParentUri = sourceParentUri,
                                                destinationTreeUri = destinationTreeUri
                                            )
                                        }
                                        sourceSha256 = withContext(Dispatchers.IO) {
                                            viewModel.computeSha256(newUri)
                                        }
                                    }
                                } else {
                                    // Local files rejected by canMoveLocalBookFile fail here
                                    // before any import starts.
                                    if (!canMoveLocalBookFile(viewModel.context, book.filePath)) {
                                        throw IllegalStateException(
                                            viewModel.context
                                                .getString(R.string.folder_physical_move_blocked)
                                        )
                                    }
                                    val imported = withContext(Dispatchers.IO) {
                                        viewModel.importBookToExternalFolder(
                                            book = book,
                                            destinationTreeUri = destinationTreeUri
                                        )
                                    }
                                    newUri = imported.uri
                                    sourceSha256 = imported.sha256
                                }

                                val newFilePath = newUri.toString()
                                val sourceTreeUri = viewModel.documentUriResolver.treeUriOf(newUri)
                                // The book's parent becomes the folder's document URI, not
                                // destinationTreeUri, even when the write went through the tree.
                                val parentDocumentUri = targetFolder.storageDocumentUri
                                // If no display name comes back, the previous sourceDisplayName is
                                // kept.
                                val displayName = withContext(Dispatchers.IO) {
                                    viewModel.queryDisplayName(newUri)
                                } ?: book.sourceDisplayName
                                val updatedBook = book.copy(
                                    filePath = newFilePath,
                                    sourceTreeUri = sourceTreeUri,
                                    sourceParentUri = parentDocumentUri,
                                    sourceSha256 = sourceSha256,
                                    sourceDisplayName = displayName,
                                    isFileMissing = false
                                )
                                // The record is updated before the folder assignment, so if
                                // moveBooks throws, the book keeps its new path but is still
                                // counted as failed.
                                viewModel.bookRepository.updateBook(updatedBook)
                                viewModel.folderRepository.moveBooks(setOf(book.id), targetFolder.id)
                            }
                        }
                        // Reached only when this book threw nothing, so movedCount counts
                        // successes.
                        movedCount++
                    }.onFailure { error ->
                        failures += error.message ?: book.title
                    }
                }
                // Example: with three books and one failure, the partial message shows 2 moved and
                // 1 failed. error() then throws the joined messages, so the outer runCatching
                // fails, shows that text too, and calls onResult(false).
                if (failures.isNotEmpty()) {
                    viewModel.showMessage(
                        viewModel.context
                            .getString(R.string.folder_move_partial, movedCount, failures.size)
                    )
                    error("${failures.joinToString(separator = "; ")}")
                }
            }
        }.onSuccess {
            // The list is sorted again in the current order only when every book succeeded.
            viewModel.applySortOrder(viewModel.uiState.value.sortBy.name)
            onResult(true)
        }.onFailure { error ->
            viewModel.showMessage(
                error.message ?: viewModel.context.getString(R.string.error)
            )
            onResult(false)
        }
    }
}
