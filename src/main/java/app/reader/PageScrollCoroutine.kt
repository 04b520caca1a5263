/*
 * Reader coroutine helpers. One snaps an animation to a stored offset and springs it either to the
 * negated offset or to zero. The other converts reading progress into an absolute document
 * position, reopens the document's pages, and maps that position back to a chapter for main-thread
 * code. Load failures go to a separate main-thread handler.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.book.toc.BookDocument
import app.navigation.dialog.BookProgressSyncTask
import app.ui.ReaderCoroutine
import com.alrevio.lumibooks.domain.model.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun bounceOffset(owner: Animatable<Float, *>, offset: Float, direction: MutableFloatState, enabled: MutableState<Boolean>) {
    owner.snapTo(direction.floatValue)
    val y = if (enabled.value) {
        -offset
    } else {
        0.0f
    }
    owner.animateTo(y, spring(0.6f, 300.0f))
    // The stored offset is cleared only after the spring settles, because animateTo suspends until
    // it finishes.
    direction.floatValue = 0.0f
}

internal suspend fun loadChapterPage(owner: ReaderViewModel, target: BookDocument, input: Book) {
    val uiState = owner.uiState
    val current = uiState.value
    val range = target.rangeOf(current.currentChapterIndex)
    // Progress inside the current chapter, kept just below 1 so it stays within the chapter
    val fraction = if (current.totalPages > 0) {
        (current.currentPage.toFloat() / current.totalPages).coerceIn(0.0f, 0.9999f)
    } else {
        // Without a page count, the stored chapter progress is used with the same clamp. For
        // example, page 5 of 10 gives 0.5, while page 10 of 10 is clamped to 0.9999.
        current.chapterProgress.coerceIn(0.0f, 0.9999f)
    }
    // Absolute position in the document that matches the current reading progress
    val position = if (range != null) {
        val start = range.first
        val length = (range.second - start).coerceAtLeast(0L)
        // For example, a range of 1000..3000 with fraction 0.5 gives position 2000.
        start + (length * fraction).toLong()
    } else {
        null
    }
    try {
        val s = target.openPages(input.filePath)
        // Results are dropped if the document or book changed while the pages were opening.
        if (owner.document === target) {
            if (uiState.value.book?.id != input.id) {
                return
            }
            // Finds the chapter whose half-open range contains the position. With no match or no
            // position, it falls back to the current chapter index, clamped to the page list's
            // indices.
            val chapterIndex = position?.let { pos ->
                (0 until target.chapters.size).firstOrNull { index ->
                    val chapterRange = target.rangeOf(index)
                    chapterRange != null && pos >= chapterRange.first && pos < chapterRange.second
                }
            } ?: current.currentChapterIndex.coerceIn(0, (s.pages.size - 1).coerceAtLeast(0))
            withContext(Dispatchers.Main, BookProgressSyncTask(owner, s, chapterIndex, fraction))
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not treated as a load failure.
        throw CancellationException()
    } catch (e: Exception) {
        withContext(Dispatchers.Main, ReaderCoroutine(owner, target, input))
    }
}
