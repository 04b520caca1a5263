/*
 * Describes one book file offered for import: its Uri and name, plus optional details about the
 * source directory it came from.
 */
package app.library

import android.net.Uri

/**
 * Only uri and name are required; the rest have defaults.
 */
data class BookImportCandidate(
    val uri: Uri,
    val name: String,
    val sourceDirectoryUri: String? = null,
    val sourceDirectoryName: String? = null,
    val sourceRelativeDirectory: String? = "",
    val sourceDirectoryDocumentUri: String? = null,
    val sourceDocumentKey: String? = null,
    val sourceLastModified: Long = 0L,
    val sourceSize: Long = 0L,
    val sourceDirectoryBindings: List<BookSourceDirectoryBinding> = emptyList()
)
