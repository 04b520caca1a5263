package app.library.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder

// Remembers the folder whose cover is being picked and opens the image picker.
fun pickFolderCover(
    pendingFolderState: MutableState<LibraryFolder?>,
    imagePicker: ActivityResultLauncher<String>,
    onError: (String) -> Unit,
): (LibraryFolder) -> Unit = { folder ->
    pendingFolderState.value = folder
    runCatching { imagePicker.launch("image/*") }
        .onFailure { error ->
            pendingFolderState.value = null
            // Clearing the pending folder first keeps a later picker result from being applied to
            // a folder whose picker never opened.
            onError(error.message ?: "Unable to open the image picker")
        }
}

// Remembers the book whose cover is being picked and opens the image picker.
fun pickBookCover(
    pendingBookState: MutableState<Book?>,
    imagePicker: ActivityResultLauncher<String>,
    onError: (String) -> Unit,
): (Book) -> Unit = { book ->
    pendingBookState.value = book
    runCatching { imagePicker.launch("image/*") }
        .onFailure { error ->
            pendingBookState.value = null
            // The pending book is cleared on failure so no later image result is attached to it;
            // the fallback text covers exceptions without a message.
            onError(error.message ?: "Unable to open the image picker")
        }
}
