package app.library

import android.content.Context
import androidx.compose.runtime.MutableState
import app.bookshelf.ui.SelectedBookCollector
import update.AppUpdateState

/**
 * Collects exportResult into a SelectedBookCollector wired to the given UI states.
 */
suspend fun LibraryViewModel.collectSelectedBook(
    selectedState: MutableState<Int?>,
    allHighlightsState: MutableState<Int?>,
    context: Context,
    isHighlighting: Boolean,
    updateState: AppUpdateState,
    bookmarksState: MutableState<Int?>,
    booksState: MutableState<Int?>,
    themeDimensionsState: MutableState<Int?>,
    fontsState: MutableState<Float?>,
    paintState: MutableState<Int?>,
    lineHeightState: MutableState<Float?>,
    hyphenationState: MutableState<Int?>
) {
    exportResult.collect(
        SelectedBookCollector(
             selectedState,
             allHighlightsState,
             context,
             isHighlighting,
             updateState,
             bookmarksState,
             booksState,
             themeDimensionsState,
             fontsState,
             paintState,
             lineHeightState,
             hyphenationState
        )
    )
}
