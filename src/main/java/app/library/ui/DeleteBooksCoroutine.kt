/*
 * Carries out a pending book deletion held in shared state holders. After a 350 ms pause and an
 * optional wait on the animation controller, the pending books and mode go to
 * LibraryViewModel.deleteBooks, and then the pending ids, books, mode and selection are reset. The
 * two routines differ mainly in when they wait.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookDeleteMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.library.LibraryViewModel

suspend fun deleteSelectedBooks(
    fabAnimationValue: FabAnimationController,
    libraryViewModel: LibraryViewModel,
    pendingDeleteIds: b1.g1_2<Set<String>>,
    pendingDeleteBooks: b1.g1_2<List<Book>>,
    pendingDeleteMode: b1.g1_2<BookDeleteMode>,
    selectedIds: b1.g1_2<Set<String>>,
    selectionMode: b1.g1_2<Boolean>,
) {
    if (pendingDeleteIds.value.isEmpty()) return
    delay(350L)
    if (fabAnimationValue.status() != DownloadStatus.Idle) {
        // Suspends until the observed animation state matches before deleting
        b1.t_2.K(BookmarkAnimationState(fabAnimationValue, 1)).first(b1.e2_2(2, 3, null))
    }
    // The pending values are read after the pause, so changes made during it are used. They must
    // also be read before the resets below, or deleteBooks would receive an empty list.
    libraryViewModel.deleteBooks(pendingDeleteBooks.value, pendingDeleteMode.value)
    pendingDeleteIds.value = emptySet()
    pendingDeleteBooks.value = emptyList()
    pendingDeleteMode.value = BookDeleteMode.LOCAL_ONLY
    selectedIds.value = emptySet()
    selectionMode.value = false
}

suspend fun deleteBookFromDetail(
    fabAnimationValue: FabAnimationController,
    libraryViewModel: LibraryViewModel,
    pendingDeleteIds: b1.g1_2<Set<String>>,
    pendingDeleteBooks: b1.g1_2<List<Book>>,
    pendingDeleteMode: b1.g1_2<BookDeleteMode>,
    selectedIds: b1.g1_2<Set<String>>,
    selectionMode: b1.g1_2<Boolean>,
) {
    if (pendingDeleteIds.value.isEmpty()) return
    delay(350L)
    // Waits only if the anchored book is pending. A null anchor, or one outside the set (for
    // example anchor c while deleting {a, b}), goes straight to deletion.
    if (pendingDeleteIds.value.contains(fabAnimationValue.anchor.value?.id) && fabAnimationValue.status() != DownloadStatus.Idle) {
        // Suspends until the observed animation state matches before deleting
        b1.t_2.K(BookmarkAnimationState(fabAnimationValue, 2)).first(b1.e2_2(2, 4, null))
    }
    libraryViewModel.deleteBooks(pendingDeleteBooks.value, pendingDeleteMode.value)
    pendingDeleteIds.value = emptySet()
    pendingDeleteBooks.value = emptyList()
    pendingDeleteMode.value = BookDeleteMode.LOCAL_ONLY
    selectedIds.value = emptySet()
    UiUtils.resetState(selectionMode)
}
