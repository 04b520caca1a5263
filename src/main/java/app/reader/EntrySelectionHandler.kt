/*
 * Turns a chosen ChapterItem into a ChapterSelectionTask launched in the given scope, carrying the
 * view model, scroll state, both flags, repository and loading state along.
 */
package app.reader

import androidx.compose.runtime.MutableState
import app.chapters.ChapterSelectionTask
import app.parser.ChapterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Callback: chapter entry selected — launches the selection task and clears both flags. */
internal class EntrySelectionHandler(
    private val scope: CoroutineScope,
    private val viewModel: ReaderViewModel,
    private val stateHolder: MutableState<PageScrollState>,
    private val isSelected: Boolean,
    private val fromCache: Boolean,
    private val repository: kb.k0_2,
    private val loadingState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
) : (ChapterItem) -> Unit {
    override fun invoke(entry: ChapterItem) {
        scope.launch(
            block = ChapterSelectionTask(viewModel, entry, stateHolder, isSelected, fromCache, repository, loadingState),
        )
        // launch does not wait for the task, so busy and dialog are cleared whether or not the
        // selection has finished.
        busyState.value = false
        dialogState.value = false
    }
}
