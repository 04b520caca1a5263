package app.reader

import android.content.Context
import android.os.Handler
import androidx.compose.runtime.MutableState
import app.reader2.ReaderView
import kotlinx.coroutines.CoroutineScope

/**
 * Factory that builds the ReaderView and wires each shared state holder into its callbacks. The
 * last five constructor parameters are accepted but not stored or used.
 */
private class ReaderViewFactory(
    private val viewModel: ReaderViewModel,
    private val selection: MutableState<Any?>,
    private val busy: MutableState<Any?>,
    private val officeEditing: MutableState<Any?>,
    private val extraPadding: MutableState<Any?>,
    private val canUndo: MutableState<Any?>,
    private val canRedo: MutableState<Any?>,
    private val undoOffsetX: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val onToggleChrome: MutableState<Any?>,
    private val onTextScaleGesture: MutableState<Any?>,
    private val onReadPositionChanged: MutableState<Any?>,
    private val insertText: MutableState<Any?>,
    private val deleteText: MutableState<Any?>,
    private val move: (Any?) -> Unit,
    private val handler: Handler,
    private val selectedRtfAnnotation: MutableState<Any?>,
    private val rtfAnnotationSequence: MutableState<Any?>,
    private val rtfAnnotationSaving: MutableState<Any?>,
    private val pendingRtfAnnotationSelection: MutableState<Any?>,
    private val updateDocumentId: MutableState<Any?>,
    saveRtfAnnotation: (Any?) -> Unit,
    highlightTopInPage: MutableState<Any?>,
    centerChild: MutableState<Any?>,
    selectionQuery: MutableState<Any?>,
    selectAt: MutableState<Any?>
) : (Context) -> ReaderView {
    override fun invoke(context: Context): ReaderView {
        val ui = viewModel
        // The view is built over the view model's readerState, so it shares that state rather than
        // holding its own.
        val view = ReaderView(context, ui.readerState)
        val handle = ReaderCallbacks(ui, busy, officeEditing, extraPadding, canUndo, canRedo, undoOffsetX, selection, scope, onToggleChrome, onTextScaleGesture, onReadPositionChanged, insertText, deleteText,
            move, handler, selectedRtfAnnotation, rtfAnnotationSequence, rtfAnnotationSaving, pendingRtfAnnotationSelection, updateDocumentId)
        // Callbacks are set before the content provider, so the provider can report through them
        // once it starts.
        view.setCallbacks(handle)
        view.setContentProvider(ReaderSuspendTask(ui, null, 1))
        // Publishes the new view through the selection state, which lets other code reach the live
        // ReaderView.
        selection.value = view
        return view
    }
}
