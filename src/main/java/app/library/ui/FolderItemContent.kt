/*
 * Renders one folder row in a lazy list and looks up the folder's book count and books by folder
 * id. Read-only mode turns off editing and also suppresses the selected state. Each callback is
 * wrapped in remember, keyed on the values it captures, so the lambdas stay the same across
 * recompositions until one of those values changes.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder

class FolderItemContent(
    val folder: LibraryFolder,
    val bookCounts: Map<String, Int>,
    val booksByFolder: Map<String, List<Book>>,
    val readOnly: Boolean,
    val selectedFolderId: String?,
    val onClick: (LibraryFolder) -> Unit,
    val onDrop: () -> Unit,
    val onRename: (LibraryFolder) -> Unit,
    val onDelete: (LibraryFolder) -> Unit,
    val onPin: (LibraryFolder) -> Unit,
    val onHide: (LibraryFolder) -> Unit,
    val onMove: (LibraryFolder) -> Unit,
    val onOpen: (LibraryFolder) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // A folder with no entry in either map shows a count of 0 and an empty list instead of
        // failing.
        val count = bookCounts[folder.id] ?: 0
        val items = booksByFolder[folder.id] ?: emptyList()

        // selected is true only when this folder's id equals selectedFolderId and the list is not
        // read-only, so a matching id still shows as unselected while readOnly is set.
        FolderItem(
            folder = folder,
            count = count,
            items = items,
            canEdit = !readOnly,
            selected = folder.id == selectedFolderId && !readOnly,
            onClick = remember(onClick, folder) { { onClick(folder) } },
            // Toggles between the selected state of this folder and selecting it.
            onDrop = remember(onDrop, onRename, selectedFolderId, folder) {
                { if (selectedFolderId == folder.id) onDrop() else onRename(folder) }
            },
            onRename = remember(onDelete, folder) { { onDelete(folder) } },
            onDelete = remember(onPin, folder) { { onPin(folder) } },
            onPin = remember(onHide, folder) { { onHide(folder) } },
            onHide = remember(onMove, folder) { { onMove(folder) } },
            onMove = remember(onOpen, folder) { { onOpen(folder) } },
        )
    }
}
