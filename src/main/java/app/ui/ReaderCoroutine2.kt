/*
 * Suspend helpers for the reader that save a page-transition duration, rebuild chapter titles and
 * table of contents from a fresh parse, find the last loadable chapter, build a chapter's text and
 * layout, and format chapter text. Parsing and text loading run on Dispatchers.IO, layout building
 * on the layout cache's dispatcher, and opening the last page on Dispatchers.Main. The extension
 * methods read and write their receiver's state.
 */
package app.ui

import android.util.Log
import app.book.toc.TocItem
import app.reader.Mapper
import app.reader.ReaderViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.reader2.ChapterMaterial
import reader2.PageSlotManager
import app.reader2.PaginationController
import app.reader2.ReaderView

class ReaderCoroutine2 {

    suspend fun savePageTransition(viewModel: ReaderSettingsViewModel, key: String, duration: Int) {
        viewModel.dataStore.savePageTransitionDuration(key, duration)
    }

    private suspend fun ReaderViewModel.loadChapterTitles() {
        val state = stateFlow.value
        val book = state.book ?: return

        val currentParser = parser ?: return
        val currentChapter = state.currentChapterIndex
        val target = state.chapterTitles.getOrNull(currentChapter).orEmpty()
        val parsed = withContext(Dispatchers.IO) { currentParser.parse(book) }
        val titles = parsed.chapters.map { it.title }
        // A blank current title clamps the old index into the new range, so index 7 with 5
        // chapters becomes 4. Otherwise the title's new position is used, or 0 when the title is
        // gone.
        val safeIndex = if (target.isBlank()) currentChapter.coerceIn(0, parsed.chapters.lastIndex.coerceAtLeast(0)) else titles.indexOf(target).takeIf { it >= 0 } ?: 0

        val defaultToc = titles.mapIndexed { index, title ->
            TocItem(title = title, level = 1, chapterIndex = index)
        }
        // With no parsed table of contents, a flat one-level list is built from the chapter
        // titles.
        val tocEntries = parsed.toc.ifEmpty { defaultToc }

        // totalPages is reset and layoutVersion bumped before progress and TOC state are refreshed
        // from these values.
        stateFlow.value = stateFlow.value.copy(
            chapterCount = parsed.chapters.size,
            chapterTitles = titles,
            tocEntries = tocEntries,
            currentChapterIndex = safeIndex,
            totalPages = 0,
            layoutVersion = stateFlow.value.layoutVersion + 1
        )
        reportProgress()
        updateTocState()
    }

    // Walks back from the last chapter until one loads, then hands it to the UI on the main thread.
    private suspend fun PageSlotManager.fetchLastChapter(controller: PaginationController) {
        var chapterIndex = controller.chapterCount - 1
        while (chapterIndex >= 0) {
            val material = loadMaterial(chapterIndex).await()
            if (material != null) {
                recordPageCount(material)
                withContext(Dispatchers.Main) {
                    openLastPage(controller)
                }
                return
            }
            chapterIndex -= 1
        }
    }

    internal suspend fun PageSlotManager.preparePageSlot(chapterIndex: Int): ChapterMaterial? {
        try {
            val chapterState = state[chapterIndex]
            // Cached text is reused. Otherwise it is loaded on IO, and a null or empty result
            // returns null without being cached.
            val text = chapterState ?: withContext(Dispatchers.IO) {
                loadChapterText(chapterIndex)
            }?.takeIf { it.isNotEmpty() } ?: return null
            state[chapterIndex] = text
            val layout = layoutCache.getChapter(chapterIndex) ?: withContext(layoutCache.dispatcher) {
                layoutCache.buildChapter(text, chapterIndex)
            }
            return ChapterMaterial(text, layout)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.e("PageSlotManager", "Failed to prepare chapter $chapterIndex", exception)
            return null
        }
    }

    suspend fun mapPage(loadText: suspend (Int) -> CharSequence?, view: ReaderView, chapterIndex: Int): String? {
        val text = loadText(chapterIndex) ?: return null

        return Mapper.format(text, view.textStyle)
    }
}
