/*
 * Turns picked files and the books found in granted document trees into library imports. Picked
 * uris and scanned tree entries both become SelectedImportBook candidates. importSelected hands
 * those candidates one at a time to BookFileImporter, files each added book into a shelf folder
 * and reports it through onBookAdded. addAuthorizedFolder takes persistable access, records the
 * tree in DataStoreManager and then scans it. rescanAuthorizedFolders compares each tree's scan
 * with one library snapshot to toggle isFileMissing and collect unseen books. A library book
 * counts as the same as a candidate when its source uri or its source document key matches.
 */
package app.library

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import app.files.queryDisplayName
import app.startup.BookState
import app.text.DocumentUriResolver
import app.text.UriSizeReader
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.FolderRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * What a rescan of the authorized folders found: the books not yet in the library (when they
 * wait for the user's confirmation), or the counts of importing them straight away.
 */
data class RescanResult(
    val books: List<SelectedImportBook> = emptyList(),
    val imported: Int = 0,
    val skipped: Int = 0,
    val failed: Int = 0,
    val inaccessibleDirectories: Int = 0,
) {
    /** The message the shelf shows; null when the found books go on to the review sheet. */
    fun summarize(context: Context): String? = when {
        // Failures take precedence, so 3 imported with 1 failed gives the failure summary even
        // though imported is above zero.
        failed > 0 -> context.getString(R.string.import_summary_with_failures, imported, failed)
        imported > 0 -> context.getString(R.string.import_summary, imported)
        // Reached only when nothing was imported and nothing failed, so a result with only skipped
        // books also lands here when no books are waiting. With books waiting, the else branch
        // returns null.
        books.isEmpty() -> context.getString(R.string.import_no_new_books)
        else -> null
    }
}

/**
 * The library's import flows: picked files, the books of a newly authorized folder, and the rescan
 * of all authorized folders (persisted tree uris), which finds new books and marks the books whose
 * file is gone as missing.
 */
class ImportWiring(
    private val context: Context,
    private val importer: BookFileImporter,
    private val bookRepository: BookRepository,
    private val folderRepository: FolderRepository,
    private val dataStoreManager: DataStoreManager,
    private val documentUriResolver: DocumentUriResolver,
    /** Told of each book added, once it stands in its folder (the WebDAV sync of a new book). */
    private val onBookAdded: (Book) -> Unit = {},
) {
    /** Files from the file picker, copied into the app; the new books go into folderId when given. */
    suspend fun importUris(uris: List<Uri>, folderId: String?): ImportResult =
        importSelected(
            uris.map { uri ->
                SelectedImportBook(
                    uri = uri,
                    name = queryDisplayName(context, uri) ?: uri.lastPathSegment.orEmpty(),
                    sourceDocumentKey = documentUriResolver.sourceKey(uri),
                    sourceLastModified = documentUriResolver.lastModified(context, uri),
                    sourceSize = UriSizeReader.sizeOf(context, uri.toString()),
                )
            },
            folderId,
        )

    /**
     * Imports each book on its own: one that fails is counted and the rest go on. A new book goes
     * into folderId, or without one into the shelf folder linked to the directory it was found in.
     */
    suspend fun importSelected(books: List<SelectedImportBook>, folderId: String?): ImportResult {
        // Each candidate raises imported or skipped, or else failed when it throws. imported is
        // raised before the move and onBookAdded run, so an exception from either also raises
        // failed for the same candidate.
        var imported = 0
        var skipped = 0
        var failed = 0
        for (candidate in books) {
            try {
                // The importer decides whether the candidate is new; any state other than Added is
                // counted as skipped, with no move and no callback.
                val result = importer.importBook(candidate)
                if (result.state == BookState.Added) {
                    imported++
                    (folderId ?: candidate.sourceDirectoryBindings.firstOrNull()?.folderId)
                        ?.let { folderRepository.moveBooks(setOf(result.book.id), it) }
                    onBookAdded(result.book)
                } else {
                    skipped++
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than counted, so cancelling the caller stops the
                // loop instead of marking every remaining book as failed.
                throw e
            } catch (e: Exception) {
                failed++
            }
        }
        return ImportResult(imported, skipped, failed)
    }

    /**
     * A folder the user picked: its access is kept across restarts, it joins the authorized
     * folders, and the books in it that are not yet in the library are returned for review.
     */
    suspend fun addAuthorizedFolder(treeUri: Uri): List<SelectedImportBook> = withContext(Dispatchers.IO) {
        // Runs first: if the grant throws, the tree is neither recorded nor scanned.
        context.contentResolver.takePersistableUriPermission(
            treeUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
        // Stored as the uri string. scanDirectory writes the same string form into each candidate,
        // and rescanAuthorizedFolders compares Book.sourceTreeUri against it.
        dataStoreManager.addAuthorizedBookDirectory(treeUri.toString())
        // first() takes the current snapshot of the library flow rather than observing it.
        val inLibrary = bookRepository.getAllBooks().first()
        // Only candidates that match no library book by uri or by document key are returned;
        // nothing is imported here.
        scanDirectory(treeUri).filter { found -> inLibrary.none { it.isSameSource(found) } }
    }

    /**
     * Walks every authorized folder. A book from a folder that no longer holds its file is marked
     * missing, one whose file is back is unmarked; a folder that cannot be read is counted and
     * its books are left as they are. New books are returned for confirmation when
     * confirmNewBooks is set, else imported at once.
     */
    suspend fun rescanAuthorizedFolders(authorizedFolderUris: List<Uri>, confirmNewBooks: Boolean): RescanResult {
        // The library is read once before the loop, and every tree is checked against that same
        // snapshot.
        val inLibrary = bookRepository.getAllBooks().first()
        val newBooks = ArrayList<SelectedImportBook>()
        var inaccessible = 0
        for (treeUri in authorizedFolderUris) {
            // A tree whose scan throws is counted and skipped before any of its books are touched,
            // so an unreadable tree never marks its books missing.
            val found = try {
                scanDirectory(treeUri)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                inaccessible++
                continue
            }
            // Only books whose sourceTreeUri equals this tree's uri string are checked for
            // presence.
            for (book in inLibrary.filter { it.sourceTreeUri == treeUri.toString() }) {
                val present = found.any { book.isSameSource(it) }
                // Writes only when the flag is wrong. A book flagged missing whose file is found
                // (true == true) is unmarked, and an unflagged book not found (false == false) is
                // marked missing. Books already correct cause no update.
                if (book.isFileMissing == present) bookRepository.updateBook(book.copy(isFileMissing = !present))
            }
            // filterTo appends to the shared list, so newBooks gathers the unseen books of every
            // readable tree in tree order.
            found.filterTo(newBooks) { candidate -> inLibrary.none { it.isSameSource(candidate) } }
        }
        // With confirmation the counts stay zero and the candidates go back for review; summarize
        // then returns null unless the list is empty.
        if (confirmNewBooks) return RescanResult(books = newBooks, inaccessibleDirectories = inaccessible)
        // A null folderId lets each book fall back to the first shelf folder linked to the
        // directory it was found in.
        val result = importSelected(newBooks, null)
        return RescanResult(emptyList(), result.imported, result.skipped, result.failed, inaccessible)
    }

    /**
     * The TXT, EPUB, MOBI and PDF files in a granted tree and its subdirectories, each with the
     * directory it lies in and the shelf folders linked to that directory.
     */
    suspend fun scanDirectory(treeUri: Uri): List<SelectedImportBook> = withContext(Dispatchers.IO) {
        // Folders are read once per scan, so every candidate gets its bindings from the same
        // snapshot.
        val folders = folderRepository.getAllFolders().first()
        // The root's display name labels every candidate from this tree, whatever subdirectory the
        // candidate came from.
        val rootUri = documentUriResolver.treeRootUri(treeUri)
        val rootName = queryDisplayName(context, rootUri) ?: rootUri.lastPathSegment.orEmpty()
        val books = ArrayList<SelectedImportBook>()
        // Depth-first recursive walk. relativeDirectory is the slash-joined path of subdirectory
        // names below the root and is empty at the root; a file in root/Novels/Sci gets
        // Novels/Sci.
        fun walk(documentId: String, relativeDirectory: String) {
            // This directory's own document uri is the key that linkedTo matches against
            // LibraryFolder.storageDocumentUri. A book is therefore bound to folders linked to the
            // directory it lies in, not to that directory's parents.
            val directoryUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId).toString()
            for (child in documentUriResolver.listChildren(context, treeUri, documentId)) {
                if (child.isDirectory) {
                    walk(child.documentId, if (relativeDirectory.isEmpty()) child.name else "$relativeDirectory/${child.name}")
                } else if (BookFileImporter.formatOf(child.name, child.mimeType) != null) {
                    books.add(
                        SelectedImportBook(
                            uri = child.uri,
                            name = child.name,
                            sourceDirectoryUri = treeUri.toString(),
                            sourceDirectoryName = rootName,
                            sourceRelativeDirectory = relativeDirectory,
                            sourceDirectoryDocumentUri = directoryUri,
                            sourceDocumentKey = documentUriResolver.sourceKey(child.uri),
                            sourceLastModified = child.lastModified,
                            sourceSize = child.size,
                            sourceDirectoryBindings = folders.linkedTo(directoryUri),
                        ),
                    )
                }
            }
        }
        // The walk starts at the tree's own document id with an empty relative path.
        walk(DocumentsContract.getTreeDocumentId(treeUri), "")
        books
    }

    // Keeps every folder whose storage document uri equals the directory; several may match, and
    // importSelected files the book into the first.
    private fun List<LibraryFolder>.linkedTo(directoryUri: String) =
        filter { it.storageDocumentUri == directoryUri }.map { SourceDirectoryBinding(it.id, it.name) }

    // Matches on the exact uri string, or on the document key when the book has one. A book with a
    // null key never matches by key, even when the candidate's key is null too.
    private fun Book.isSameSource(candidate: SelectedImportBook) =
        sourceUri == candidate.uri.toString() ||
            (sourceDocumentKey != null && sourceDocumentKey == candidate.sourceDocumentKey)
}
