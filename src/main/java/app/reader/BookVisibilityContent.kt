/*
 * Wraps one reader page's inputs so that calling it inside an animated-visibility scope renders
 * AnnotationToolSelector for that page. Each call reads the shared TTS state to decide whether
 * this page's locator is the one playing. It then builds three remembered action objects from the
 * navigator, the page data and the mutable state holders, and hands them to the selector. The
 * state holders are shared with the caller, so changes made elsewhere show up on the next
 * recomposition.
 */
package app.reader

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.tts.PlaybackState2
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.PdfPageMode

/**
 * The five MutableState<Any?> fields are never read here; they are only passed through to the
 * action objects.
 */
internal class BookVisibilityContent(
    val book: Book?,
    val pageIndex: Int,
    val totalPages: Int,
    val isTwoPage: Boolean,
    val pageMode: PdfPageMode,
    val isFirstPage: Boolean,
    val sessionId: Long,
    val locatorJson: String?,
    val onPageSelected: () -> Unit,
    val navigator: ReaderViewModel,
    val readerStateFlow: MutableState<ReaderTtsState>,
    val context: Context,
    val themeSettings: FontCallback,
    val fontFamily: String,
    val scrollFlag: MutableState<Any?>,
    val onSwipe: MutableState<Any?>,
    val onTap: MutableState<Any?>,
    val onLongPress: MutableState<Any?>,
    val onDismiss: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(visScope: AnimatedVisibilityScope) {
        val subtitle = book?.title ?: ""
            // Reading value during composition subscribes this call, so any TTS state change
            // recomposes it and recomputes isPlaying.
            val state = readerStateFlow.value
            // Example: a matching activeKey with status IDLE gives false, and a matching key with
            // any other status gives true; a null locatorJson matches only a null activeKey.
            val isPlaying = state.activeKey == locatorJson &&
                state.status != PlaybackState2.IDLE
            // The same instance is reused across recompositions until isFirstPage, pageIndex or
            // navigator changes.
            val onUpdateHighlight = remember(isFirstPage, pageIndex, navigator) {
                HighlightUpdateAction(
                    isFirstPage,
                    pageIndex,
                    navigator,
                    onSwipe,
                    onTap,
                    onLongPress,
                    onDismiss
                )
            }
            // Rebuilt when any captured value changes, so the action never uses a stale page
            // index or total.
            val onBookmarkClick = remember(
                readerStateFlow, locatorJson, navigator, context,
                themeSettings, fontFamily, pageIndex, totalPages
            ) {
                BookmarkAction(
                    bookId = locatorJson,
                    viewModel = navigator,
                    context = context,
                    bookTitle = fontFamily,
                    pageIndex = pageIndex,
                    totalPages = totalPages,
                    readerState = readerStateFlow,
                    permissionRequester = themeSettings
                )
            }
            // This is recreated when the layout flag, page, navigator, book or scroll state holder
            // changes.
            val onToggleBookmark = remember(isTwoPage, scrollFlag, pageIndex, navigator, book) {
                BookmarkToggleAction2(
                    isTwoPage,
                    navigator,
                    pageIndex,
                    book,
                    scrollFlag
                )
            }
            // isPlaying is passed as isInitialTtsPreparation and sessionId as documentToken.
            AnnotationToolSelector(
                bookTitle = subtitle,
                currentPage = pageIndex,
                totalPages = totalPages,
                isTwoPageLandscape = isTwoPage,
                pageMode = pageMode,
                isFirstPage = isFirstPage,
                documentToken = sessionId,
                isInitialTtsPreparation = isPlaying,
                onPageSelected = onPageSelected,
                onUpdateHighlight = onUpdateHighlight,
                onBookmarkClick = onBookmarkClick,
                onToggleBookmark = onToggleBookmark
            )
    }
}
