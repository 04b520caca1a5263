/*
 * Saves a note or bookmark through the view model, chosen by mode. Modes 0 to 2 pass the argument
 * to addNote. Any other mode casts it to a bookmark and saves it inside a coroutine launched on
 * the view model's scope.
 */
package app.library.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NoteBookmarkCallback(
    private val viewModel: BookDetailViewModel,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                viewModel.addNote(p1 as com.alrevio.lumibooks.domain.model.Note)
            }

            1 -> {
                viewModel.addNote(p1 as com.alrevio.lumibooks.domain.model.Note)
            }

            2 -> {
                viewModel.addNote(p1 as com.alrevio.lumibooks.domain.model.Note)
            }

            else -> {
                val bookmark = p1 as com.alrevio.lumibooks.domain.model.Bookmark
                viewModel.viewModelScope.launch {
                    viewModel.saveBookmark(bookmark)
                }
            }
        }
    }
}
