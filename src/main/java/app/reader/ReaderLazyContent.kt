package app.reader

import android.graphics.Typeface
import android.widget.TextView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.alrevio.lumibooks.domain.model.Note

/**
 * Built once with every setting a chapter item needs, then invoked as the content lambda of the
 * continuous reader's lazy list. Every item gets the same values, so a new setting only takes
 * effect when a new instance is built.
 */
internal class ReaderLazyContent(
    val itemCount: Int,
    val viewModel: ReaderViewModel,
    val texts: SnapshotStateMap<Int, CharSequence>,
    val notes: List<Note>,
    val searchResult: ContinuousSearchHighlight?,
    val sentence: TtsSentencePosition?,
    val textColor: Int,
    val fontSizeSp: Float,
    val lineHeight: Float,
    val letterSpacing: Float,
    val typeface: Typeface,
    val horizontalPaddingPx: Pair<Int, Int>,
    val views: MutableMap<Int, TextView>,
    val onTap: () -> Unit,
    val onSelect: (SelectionState?) -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Each call adds exactly itemCount items to the given scope. With itemCount zero the list
     * stays empty.
     */
    override fun invoke(scope: LazyListScope) {
        val item = ReaderPageItem(this)
        // Each item's key is its own index: one item is one chapter.
        scope.items(itemCount, key = { it }) { index ->
            item.renderItem(index)
        }
    }
}
