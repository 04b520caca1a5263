/*
 * Holds one book chosen for import: its URI and name, plus optional source-directory details that
 * default to null, zero or an empty list.
 */
package app.library

import android.net.Uri

data class SelectedImportBook(
    val uri: Uri,
    val name: String,
    val sourceDirectoryUri: String? = null,
    val sourceDirectoryName: String? = null,
    val sourceRelativeDirectory: String? = null,
    val sourceDirectoryDocumentUri: String? = null,
    val sourceDocumentKey: String? = null,
    val sourceLastModified: Long = 0L,
    val sourceSize: Long = 0L,
    val sourceDirectoryBindings: List<SourceDirectoryBinding> = emptyList()
)
