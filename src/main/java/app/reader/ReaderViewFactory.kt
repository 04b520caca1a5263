/*
 * Works as a Context-to-ReaderView factory. Each invocation builds a ReaderView from the view
 * model's readerState and wraps the view model and every state holder in one ReaderCallbacks. It
 * installs that callback object and the view model's text lookup on the view, then publishes the
 * view through selection.
 */
package app.reader

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.reader2.ReaderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Factory that builds the ReaderView and wires each shared state holder into its callbacks.
 */
internal class ReaderViewFactory(
    private val viewModel: ReaderViewModel,
    private val selection: MutableState<ReaderView?>,
    private val textSelection: MutableState<SelectionState?>,
    private val busy: MutableState<Boolean>,
    private val linkState: MutableState<ReaderLinkState?>,
    private val onToggleChrome: MutableState<() -> Unit>,
    private val onScroll: MutableState<(Float, Boolean) -> Unit>,
    private val onLoadingChanged: MutableState<(Boolean) -> Unit>,
    private val scope: CoroutineScope,
    private val pendingUrl: MutableState<String?>,
    private val linkJob: MutableState<Job?>,
    private val uiState: State<ReaderUiState>,
    private val linkContent: MutableState<ReaderContent?>,
    private val onImagePreview: (EpubImagePreviewRequest) -> Unit,
    private val onBookmarkPull: MutableState<() -> Unit>,
) : (Context) -> ReaderView {
    override fun invoke(context: Context): ReaderView {
        val ui = viewModel
        val view = ReaderView(context, ui.readerState)
        val handle = ReaderCallbacks(ui, textSelection, busy, linkState, onToggleChrome, onScroll, onLoadingChanged, selection, scope,
            pendingUrl, linkJob, uiState, linkContent, onImagePreview, onBookmarkPull)
        view.setCallbacks(handle)
        // The view gets its text by calling textAt on the view model through this method
        // reference, not from a copy.
        view.setContentProvider(ui::textAt)
        // This is set last, so anything watching selection sees a view whose callbacks and content
        // provider are already in place.
        selection.value = view
        return view
    }
}
