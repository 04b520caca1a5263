/*
 * Works with a child folder of parentUri: createDirectory makes it through the app's content
 * resolver, and resolve asks the view model's resolver for a folder target.
 */
package app.library

import android.net.Uri
import android.provider.DocumentsContract
import com.alrevio.lumibooks.domain.model.FolderNameValidator
import kotlinx.coroutines.CoroutineScope

class ImportFolderCoroutine(
    private val viewModel: LibraryViewModel,
    private val parentUri: Uri,
    private val name: String
) {
    suspend fun createDirectory(scope: CoroutineScope): Uri {
        val folderName = FolderNameValidator.clean(name)
        // createDocument can return null. That case throws IllegalStateException, so callers get
        // either a URI or an exception.
        return DocumentsContract.createDocument(
            viewModel.application.contentResolver,
            parentUri,
            DocumentsContract.Document.MIME_TYPE_DIR,
            folderName
        ) ?: throw IllegalStateException("Unable to create directory")
    }
    
    suspend fun resolve(scope: CoroutineScope) =
        viewModel.documentUriResolver.resolveFolderTarget(viewModel.application, parentUri, name)
}
