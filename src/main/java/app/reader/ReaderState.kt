/*
 * Gathers many reader-screen values into one holder. These are maps, many MutableState cells, a
 * page-change callback, a ReaderUiState and two further objects. Every type argument is
 * star-projected, so reads give values of unknown type. Without a cast, code holding only this
 * class cannot set the MutableState cells, put into the maps or invoke the callback.
 */
package app.reader

import androidx.compose.runtime.MutableState

/**
 * All properties are vals, so the holder keeps the same map and state objects for its whole life.
 * Changes happen inside those objects rather than by replacing fields. Each LinkedHashMap iterates
 * in insertion order.
 */
class ReaderState(
    val highlightsById: LinkedHashMap<*, *>,
    val repository: i8.a_2,
    val state: ReaderUiState,
    val notesById: LinkedHashMap<*, *>,
    val bookmarksById: LinkedHashMap<*, *>,
    val selectedNote: MutableState<*>,
    val pdfStrokes: LinkedHashMap<*, *>,
    val chapterTitles: LinkedHashMap<*, *>,
    val currentPage: MutableState<*>,
    val pdfPageCache: LinkedHashMap<*, *>,
    val zoomLevel: MutableState<*>,
    val brightness: MutableState<*>,
    val fontSize: MutableState<*>,
    val lineSpacing: MutableState<*>,
    val marginSize: MutableState<*>,
    val isNightMode: MutableState<*>,
    val isSearching: MutableState<*>,
    val searchQuery: MutableState<*>,
    val scrollPosition: MutableState<*>,
    val onPageChange: Function1<*, *>,
    val selectedTab: MutableState<*>,
    val isMenuOpen: MutableState<*>,
    val isSheetOpen: MutableState<*>,
    val tocEntries: LinkedHashMap<*, *>,
    val dialogState: MutableState<*>,
    val pendingAction: MutableState<*>,
    val sortOrder: MutableState<*>,
    val lifecycleOwner: kotlin.jvm.internal.u_2,
    val annotations: LinkedHashMap<*, *>,
    val selectedRange: MutableState<*>,
    val highlightColor: MutableState<*>,
    val undoStack: MutableState<*>,
    val redoStack: MutableState<*>,
    val ttsState: MutableState<*>,
    val ttsSpeed: MutableState<*>,
    val ttsVoice: MutableState<*>,
    val syncState: MutableState<*>,
    val cloudStatus: MutableState<*>,
    val exportState: MutableState<*>,
    val importState: MutableState<*>,
    val progressPercent: MutableState<*>,
    val estimatedMinutes: MutableState<*>,
    val lastReadAt: MutableState<*>,
    val lastReadFlag: MutableState<*>,
    val hasPdfInk: MutableState<*>,
    val readerMode: MutableState<*>
)
