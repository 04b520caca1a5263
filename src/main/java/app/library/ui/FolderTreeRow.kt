/*
 * Pairs a LibraryFolder with its depth for one row of a tree.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.LibraryFolder

internal data class FolderTreeRow(
    val folder: LibraryFolder,
    val depth: Int,
)
