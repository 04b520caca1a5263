/*
 * Expands the collapsed groups that enclose the target chapter, then finds the target's row among
 * the rows that remain visible. It jumps to that row and nudges the list so the row is centered.
 * It returns quietly if the row stays hidden or is not laid out after the jump.
 */
package app.reader

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

/**
 * 自动滚动目录到指定章节并使其垂直居中
 *
 * 核心思路：
 * 1. 展开所有包含该章节的已折叠分组
 * 2. 在展开后的可见行中找到该章节的索引
 * 3. 等待一帧后用 scrollToItem 跳到该项，再等待一帧
 * 4. 如果该项在视口中，计算它垂直居中所需的差值，再用 scrollBy 微调
 */
class CollapsedGroupScroll(
    private val groupIndex: Int,
    private val foldGroups: Map<Int, Int>,
    private val items: List<TocRow>,
    private val listState: LazyListState,
    private val collapsedState: MutableState<Set<Int>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentCollapsed = collapsedState.value
        val containingGroups = collapsedState.value.filterTo(LinkedHashSet()) {
            // A collapsed key k encloses the target only when k < groupIndex < end, where end
            // comes from foldGroups or is k+1 if absent. For example, k=3 with end 8 encloses 5
            // but not 3 or 8, while a key with no entry never matches.
            groupIndex > it && groupIndex < (foldGroups[it] ?: (it + 1))
        }
        val expanded = currentCollapsed - containingGroups
        collapsedState.value = expanded

        val rowIndex = visibleTocRows(items, foldGroups, expanded)
            .indexOfFirst { it.chapterIndex == groupIndex }
        if (rowIndex < 0) {
            return
        }

        // The first frame lets the expansion recompose before scrolling; the second lets
        // layoutInfo reflect the jump.
        withFrameNanos { }
        listState.scrollToItem(rowIndex)
        withFrameNanos { }

        val layoutInfo = listState.layoutInfo
        val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == rowIndex } ?: return
        // This is the offset at which the item is centered. With a viewport of 0..1000 and an item
        // size of 100, it is (1000-0-100)/2+0 = 450, so an item at offset 0 gets scrollBy(-450).
        val viewportCenter =
            (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset - itemInfo.size) / 2 + layoutInfo.viewportStartOffset
        val scrollDelta = itemInfo.offset - viewportCenter
        listState.scrollBy(scrollDelta.toFloat())
    }
}
