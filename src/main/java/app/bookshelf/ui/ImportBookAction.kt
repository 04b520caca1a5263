/*
 * Runs one of two book-import flows as a single-argument callback: importing a picked folder (mode
 * 0) or scanning the library (mode 1). The mode is fixed by which secondary constructor built the
 * object. Both flows bump one request counter and launch their work in the view model's coroutine
 * scope. Each drops its result if the counter has moved on by the time the result arrives. A
 * folder import only goes ahead while importingState is true, and the scan flow sets it when it
 * starts. A non-empty result becomes SelectedImportBook values written into the shared selection
 * and UI states.
 */
package app.bookshelf.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.library.BookLibraryTask
import app.library.LibraryViewModel
import app.library.SelectedImportBook
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so the mode comes only from the secondary constructors.
 * These differ just in where the MutableIntState counter sits: third argument selects the scan
 * mode, fourth the folder mode. All other state parameters share one type, so a positional call
 * that shuffles them still compiles and swaps states silently. Any mode other than 0 runs the scan
 * branch.
 */
class ImportBookAction private constructor(
    private val mode: Int,
    private val viewModel: LibraryViewModel,
    private val context: Context,
    private val requestCounter: MutableIntState,
    private val importingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val hasCandidatesState: MutableState<Any?>,
    private val selectedIdsState: MutableState<Any?>,
    private val infoVisibilityState: MutableState<Any?>,
    private val modeState: MutableState<Any?>,
) : (Any?) -> Unit {

    // Handles the folder picked for a directory import
    constructor(
        viewModel: LibraryViewModel,
        context: Context,
        importingState: MutableState<Any?>,
        requestCounter: MutableIntState,
        errorState: MutableState<Any?>,
        selectedIdsState: MutableState<Any?>,
        infoVisibilityState: MutableState<Any?>,
        modeState: MutableState<Any?>,
        hasCandidatesState: MutableState<Any?>,
    ) : this(
        0, viewModel, context, requestCounter, importingState, errorState, hasCandidatesState,
        selectedIdsState, infoVisibilityState, modeState,
    )

    // Handles a library scan request
    constructor(
        viewModel: LibraryViewModel,
        context: Context,
        requestCounter: MutableIntState,
        importingState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        hasCandidatesState: MutableState<Any?>,
        selectedIdsState: MutableState<Any?>,
        infoVisibilityState: MutableState<Any?>,
        modeState: MutableState<Any?>,
    ) : this(
        1, viewModel, context, requestCounter, importingState, errorState, hasCandidatesState,
        selectedIdsState, infoVisibilityState, modeState,
    )

    /**
     * The argument is cast per mode: a Uri or null for mode 0, a non-null Boolean for mode 1. Any
     * other value throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val uri = value as Uri?
                if (uri == null || importingState.value != true) {
                    // A null Uri, or no import in progress, ends the call before the counter
                    // moves, so a request already in flight stays current.
                    setFlag(errorState, false)
                    return
                }
                // The request id is the counter plus one; for example, counter 4 gives id 5. A
                // later call from either mode makes it 6, and the coroutine for 5 then discards
                // its result.
                val requestId = requestCounter.intValue + 1
                setCounter(requestCounter, requestId)
                setFlag(errorState, true)
                // Launched in viewModelScope, so the work is tied to the view model rather than to
                // the composition that owns these states.
                viewModel.viewModelScope.launch {
                    // The picked folder joins the authorized folders; a folder that cannot be read
                    // gives no candidates.
                    val candidates = runCatching { viewModel.importWiring.addAuthorizedFolder(uri) }
                        .getOrElse { emptyList() }
                    // Ignore results of a superseded request
                    if (importingState.value != true || requestCounter.intValue != requestId) {
                        return@launch
                    }
                    setFlag(errorState, false)
                    // Candidates are copied field by field into SelectedImportBook, the values
                    // later written into selectedIdsState.
                    val candidateList = candidates.map { candidate ->
                        SelectedImportBook(
                            uri = candidate.uri,
                            name = candidate.name,
                            sourceDirectoryUri = candidate.sourceDirectoryUri,
                            sourceDirectoryName = candidate.sourceDirectoryName,
                            sourceRelativeDirectory = candidate.sourceRelativeDirectory,
                            sourceDirectoryDocumentUri = candidate.sourceDirectoryDocumentUri,
                            sourceDocumentKey = candidate.sourceDocumentKey,
                            sourceLastModified = candidate.sourceLastModified,
                            sourceSize = candidate.sourceSize,
                            sourceDirectoryBindings = candidate.sourceDirectoryBindings,
                        )
                    }
                    // An empty result stops here with importingState still true, so the selection
                    // and mode states keep their previous values.
                    if (candidateList.isEmpty()) return@launch
                    selectedIdsState.value = candidateList
                    infoVisibilityState.value = emptySet<SelectedImportBook>()
                    modeState.value = false
                    // Once importingState is false, a further folder pick is refused by the check
                    // at the top until a new scan sets it again.
                    importingState.value = false
                    setFlag(hasCandidatesState, true)
                }
            }

            else -> {
                // With forceScan true, hasCandidatesState keeps its value while the scan runs;
                // otherwise it is cleared before launching.
                val forceScan = value as Boolean
                val requestId = requestCounter.intValue + 1
                setCounter(requestCounter, requestId)
                // Setting importingState before launching is what lets a folder pick made during
                // the scan pass the guard in mode 0.
                setFlag(importingState, true)
                setFlag(errorState, false)
                if (!forceScan) setFlag(hasCandidatesState, false)
                viewModel.viewModelScope.launch {
                    // A new BookLibraryTask is created per call, and its result arrives through
                    // the callback.
                    BookLibraryTask().importBooks(viewModel, context) { candidates ->
                        // Ignore results of a superseded request
                        if (requestCounter.intValue != requestId) {
                            return@importBooks
                        }
                        // Unlike the folder flow, importingState is cleared before the empty
                        // check, so a scan that finds nothing still ends the importing state.
                        setFlag(importingState, false)
                        val candidateList = candidates.map { candidate ->
                            SelectedImportBook(
                                uri = candidate.uri,
                                name = candidate.name,
                                sourceDirectoryUri = candidate.sourceDirectoryUri,
                                sourceDirectoryName = candidate.sourceDirectoryName,
                                sourceRelativeDirectory = candidate.sourceRelativeDirectory,
                                sourceDirectoryDocumentUri = candidate.sourceDirectoryDocumentUri,
                                sourceDocumentKey = candidate.sourceDocumentKey,
                                sourceLastModified = candidate.sourceLastModified,
                                sourceSize = candidate.sourceSize,
                                sourceDirectoryBindings = candidate.sourceDirectoryBindings,
                            )
                        }
                        if (candidateList.isEmpty()) return@importBooks
                        selectedIdsState.value = candidateList
                        infoVisibilityState.value = emptySet<SelectedImportBook>()
                        modeState.value = false
                        hasCandidatesState.value = false
                        setFlag(errorState, true)
                    }
                }
            }
        }
    }
}
