package app.reader

import androidx.compose.foundation.lazy.LazyListScope
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import app.reader2.PageLayoutInfo

/**
 * Built once with every setting a page needs, then invoked as the content lambda of a lazy list.
 * Every item gets the same values, so a new setting only takes effect when a new instance is
 * built.
 */
class ReaderLazyContent(
    val itemCount: Int,
    val fontFamily: p1.u_2,
    val colorScheme: p1.u_2,
    val title: String,
    val fontSizeSp: Long,
    val textAlignment: ReaderTextAlignment,
    val lineHeight: Float,
    val letterSpacing: Float,
    val paragraphSpacing: Float,
    val viewModel: ReaderViewModel,
    val pageAnimatable: n.c_2,
    val chapters: List<*>,
    val theme: ReaderTheme,
    val isDarkMode: Boolean,
    val format: ReaderFormat,
    val pageIndex: Int,
    val isLoading: Boolean,
    val onTap: () -> Unit,
    val onSelectionChange: (Any?, Any?, Any?, Any?) -> Unit,
    val onHighlightClick: (Any?, Any?) -> Unit,
    val onBookmark: () -> Unit,
    val selection: ReaderSelection,
    val onNoteClick: (Any?, Any?) -> Unit,
    val currentChapter: Int,
    val layoutInfo: PageLayoutInfo,
    val viewportWidth: Float,
    val viewportHeight: Float
) : (LazyListScope) -> Unit {

    /**
     * Each call adds exactly itemCount items to the given scope. With itemCount zero the list
     * stays empty.
     */
    override fun invoke(scope: LazyListScope) {
        // Each item's key is its own index, so items are identified by position. If pages are
        // inserted or removed, later items take over the keys and any state kept under them.
        scope.items(itemCount, key = { it }) { index ->
            ReaderPageItem(index = index, fontFamily = fontFamily, colorScheme = colorScheme, title = title,
                fontSizeSp = fontSizeSp, textAlignment = textAlignment, lineHeight = lineHeight,
                letterSpacing = letterSpacing, paragraphSpacing = paragraphSpacing, viewModel = viewModel,
                pageAnimatable = pageAnimatable, chapters = chapters, theme = theme, isDarkMode = isDarkMode,
                format = format, pageIndex = pageIndex, isLoading = isLoading, onTap = onTap,
                onSelectionChange = onSelectionChange, onHighlightClick = onHighlightClick,
                onBookmark = onBookmark, selection = selection, onNoteClick = onNoteClick,
                currentChapter = currentChapter, layoutInfo = layoutInfo, viewportWidth = viewportWidth,
                viewportHeight = viewportHeight)
        }
    }

}
