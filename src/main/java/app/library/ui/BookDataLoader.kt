/*
 * Runs one suspend load for the owner's bookId, chosen by kind. Kind 0 writes the fetched book
 * into the owner's state; other kinds collect an annotation flow into an AnnotationCollector
 * tagged 0 for bookmarks or 1 for notes.
 */
package app.library.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

class BookDataLoader(
    val owner: BookDetailViewModel,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    // kind 0 loads the book once, 1 follows its bookmarks and 2 its notes
    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                val book = owner.bookRepository.getBookById(owner.bookId)
                // copy keeps the other state fields, and loading turns false only after the fetch
                // returns.
                owner.mutableState.value = owner.mutableState.value.copy(book = book, loading = false)
            }

            1 -> {
                val bookmarks = owner.annotationRepository.getBookmarksByBookId(owner.bookId)
                bookmarks.collectLatest(AnnotationCollector(owner, null, 0))
            }

            else -> {
                val notes = owner.annotationRepository.getNotesByBookId(owner.bookId)
                notes.collectLatest(AnnotationCollector(owner, null, 1))
            }
        }
    }
}
