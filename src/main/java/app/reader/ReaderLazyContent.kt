package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import app.reader2.ReaderRenderConfig
import app.reader2.ResolvedReaderTypeface

/**
 * Built once with every setting a page needs, then invoked as the content lambda of a lazy list.
 * Every item gets the same values, so a new setting only takes effect when a new instance is
 * built. The values are handed to [ReaderPageItem] in this order, which names what each is.
 */
class ReaderLazyContent(
    val itemCount: Int,
    val fontFamily: SnapshotStateMap<Int, Boolean>,
    val colorScheme: SnapshotStateMap<Int, CharSequence>,
    val title: String,
    val fontSizeSp: Long,
    val textAlignment: ReaderTextAlignment,
    val lineHeight: Float,
    val letterSpacing: Float,
    val paragraphSpacing: Float,
    val viewModel: ReaderViewModel,
    val pageAnimatable: Animatable<Float, AnimationVector1D>,
    val chapters: List<Note>,
    val theme: ContinuousSearchHighlight?,
    val isDarkMode: Boolean,
    val format: TtsSentencePosition?,
    val pageIndex: Int,
    val isLoading: Boolean,
    val onTap: () -> Unit,
    val onSelectionChange: (Int, Int, Int, String) -> Unit,
    val onHighlightClick: (Int, Boolean) -> Unit,
    val onBookmark: () -> Unit,
    val selection: ReaderRenderConfig,
    val onNoteClick: (Note, String) -> Unit,
    val currentChapter: Int,
    val layoutInfo: ResolvedReaderTypeface,
    val viewportWidth: Float,
    val viewportHeight: Float
) : (LazyListScope) -> Unit {

    /**
     * Each call adds exactly itemCount items to the given scope. With itemCount zero the list
     * stays empty.
     */
    override fun invoke(scope: LazyListScope) {
        val item = ReaderPageItem(fontFamily, colorScheme, title, fontSizeSp, textAlignment, lineHeight, letterSpacing,
            paragraphSpacing, viewModel, pageAnimatable, chapters, theme, isDarkMode, format, pageIndex, isLoading, onTap,
            onSelectionChange, onHighlightClick, onBookmark, selection, onNoteClick, currentChapter, layoutInfo,
            viewportWidth, viewportHeight)
        // Each item's key is its own index, so items are identified by position. If pages are
        // inserted or removed, later items take over the keys and any state kept under them.
        scope.items(itemCount, key = { it }) { index ->
            with(item) { renderItem(index) }
        }
    }

}
