/*
 * Pairs a folder menu action type with the folder it applies to.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.LibraryFolder

data class PendingFolderMenuAction(
    val type: FolderMenuActionType,
    val folder: LibraryFolder
)
