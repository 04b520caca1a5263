/*
 * Holds the library manager's form actions as function objects over Compose state:
 * FolderCreationLambda passes a pending folder dialog on to the view model, BookFormatterLambda
 * builds and validates a custom book draft, and CommonStateLambda clears and closes the form.
 */
package app.library.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.custom.CustomBookDraft
import app.custom.validateCustomBookDraft
import app.library.LibraryManagerViewModel
import app.library.form.resetCustomBookForm
import java.util.Locale

class FolderCreationLambda(
    private val state: FolderDialogState,
    private val pendingState: MutableState<FolderDialogState?>,
    private val viewModel: LibraryManagerViewModel,
    private val context: Context,
    private val authorState: MutableState<String>,
    private val kindState: MutableState<String>,
    private val yearState: MutableState<String>,
    private val purposeState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Clearing the pending state first dismisses the dialog it drove; the form fields go on
        // inside FolderActionLambda rather than being read here.
        pendingState.value = null
        viewModel.createFolder(
            state.parentId,
            state.callback,
            true,
            FolderActionLambda(state, context, authorState, kindState, yearState, purposeState)
        )
    }
}

class BookFormatterLambda(
    private val nameState: MutableState<String>,
    private val authorState: MutableState<String>,
    private val kindState: MutableState<String>,
    private val yearState: MutableState<String>,
    private val purposeState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val fallbackError: String,
    private val onCreate: (CustomBookDraft) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Every run of characters outside a to z and 0 to 9 becomes one dash: " My Book! " becomes
        // "my book!", then "my-book-", and trim('-') gives "my-book", so the id is
        // "custom-my-book-" plus the current milliseconds.
        val slug = Regex("[^a-z0-9]+").replace(nameState.value.trim().lowercase(Locale.ROOT), "-")
        val id = "custom-" + slug.trim('-') + "-" + System.currentTimeMillis()
        // Name and kind are trimmed, and a blank kind, an empty year or an empty purpose become
        // null; the author is kept as typed.
        val draft = CustomBookDraft(
            id,
            nameState.value.trim(),
            authorState.value,
            kindState.value.trim().ifEmpty { null },
            yearState.value.ifEmpty { null },
            purposeState.value.ifEmpty { null },
            100,
            1281,
        )
        // Only a valid draft reaches onCreate; otherwise the fields stay and the validator's
        // message shows, or fallbackError when it has none.
        validateCustomBookDraft(draft)
            .onSuccess { onCreate(draft) }
            .onFailure { errorState.value = it.message ?: fallbackError }
    }
}

/**
 * Clears the error, resets the form fields and dismisses the form.
 */
class CommonStateLambda(
    private val onDismiss: () -> Unit,
    private val errorState: MutableState<String?>,
    private val nameState: MutableState<String>,
    private val authorState: MutableState<String>,
    private val kindState: MutableState<String>,
    private val yearState: MutableState<String>,
    private val purposeState: MutableState<String>,
    private val customHeightState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        errorState.value = null
        resetCustomBookForm(nameState, authorState, kindState, yearState, purposeState, customHeightState)
        onDismiss()
    }
}
