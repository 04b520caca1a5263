/*
 * Applies a library action, chosen by mode, using a pending value held in shared state. Modes 0, 2
 * and 7 set the pending book's cover from a picked URI, and modes 1 and 8 do the same for a
 * pending folder. Modes 3 and any unlisted mode create a tag from the pending set of strings and a
 * name. Modes 4 to 6 clear the pending state and delete the passed book or folder. Cover modes
 * update only when both the URI and the pending item are non-null.
 */
package app.library.ui

import android.net.Uri
import androidx.compose.runtime.MutableState

class LibraryActionCallback(
    private val viewModel: app.library.LibraryViewModel,
    private val pendingState: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Unit {
    /**
     * Takes the same arguments in swapped order and is fixed to mode 0.
     */
    constructor(
        pendingState: MutableState<Any?>,
        viewModel: app.library.LibraryViewModel,
    ) : this(viewModel, pendingState, 0)

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val uri = p1 as Uri?
                val book = pendingState.value as com.alrevio.lumibooks.domain.model.Book?
                if (book != null && uri != null) {
                    viewModel.updateBookCover(book, uri)
                }
                // Every cover mode clears the pending item even when the URI is null, so a
                // cancelled pick drops it.
                pendingState.value = null
            }

            1 -> {
                val uri = p1 as Uri?
                val folder = pendingState.value as com.alrevio.lumibooks.domain.model.LibraryFolder?
                pendingState.value = null
                if (uri != null && folder != null) {
                    viewModel.updateFolderCover(folder, uri)
                }
            }

            2 -> {
                val uri = p1 as Uri?
                val book = pendingState.value as com.alrevio.lumibooks.domain.model.Book?
                pendingState.value = null
                if (uri != null && book != null) {
                    viewModel.updateBookCover(book, uri)
                }
            }

            3 -> {
                // The pending state must hold a set here or the cast throws, and it is left
                // uncleared.
                viewModel.createTag(pendingState.value as Set<String>, p1 as String)
            }

            4 -> {
                pendingState.value = null
                viewModel.deleteBook(p1 as com.alrevio.lumibooks.domain.model.Book)
            }

            5 -> {
                pendingState.value = null
                viewModel.deleteBook(p1 as com.alrevio.lumibooks.domain.model.Book)
            }

            6 -> {
                pendingState.value = null
                viewModel.deleteFolder(p1 as com.alrevio.lumibooks.domain.model.LibraryFolder)
            }

            7 -> {
                val uri = p1 as Uri?
                val book = pendingState.value as com.alrevio.lumibooks.domain.model.Book?
                pendingState.value = null
                if (uri != null && book != null) {
                    viewModel.updateBookCover(book, uri)
                }
            }

            8 -> {
                val uri = p1 as Uri?
                val folder = pendingState.value as com.alrevio.lumibooks.domain.model.LibraryFolder?
                pendingState.value = null
                if (uri != null && folder != null) {
                    viewModel.updateFolderCover(folder, uri)
                }
            }

            else -> {
                viewModel.createTag(pendingState.value as Set<String>, p1 as String)
            }
        }
    }
}
