/*
 * Renders one row of a table-of-contents LazyColumn, choosing between a plain chapter row and a
 * group header row for the TocRow at the given index. groupEnds marks which rows start a group and
 * where that group's range stops, collapsedGroups holds the indices of folded groups, and
 * selectedIndex drives highlighting. Taps call the handlers held in the MutableState parameters,
 * which are read at tap time. Chapterless headers fold or unfold by swapping their index in or out
 * of collapsedGroups. Both row kinds use animateItem, so rows that appear or disappear fade while
 * the others slide into place.
 */
package app.reader

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import app.book.toc.TocItem
import app.theme.SlideEasing
import app.theme.ThemeColors
import com.alrevio.lumibooks.R

/**
 * One row of the TOC list for the item at [index]: either a plain chapter row,
 * or a group row with an expand/collapse arrow when it has nested children.
 */
@Composable
internal fun LazyItemScope.TocGroupItems(
    index: Int,
    groups: List<TocRow>,
    groupEnds: Map<Int, Int>,
    selectedIndex: Int,
    collapsedGroups: MutableState<Set<Int>>,
    onChapterClick: MutableState<(TocItem) -> Unit>,
    onGroupToggle: MutableState<(Int) -> Unit>
) {
    // groupIndex, not the list position index, is the value matched against selectedIndex,
    // groupEnds and collapsedGroups.
    val (groupIndex, chapter) = groups[index]
    // A plain chapter row needs both conditions: the item is not flagged isGroup and it starts no
    // range in groupEnds. An isGroup item without children still takes the header branch.
    if (!chapter.isGroup && !groupEnds.containsKey(groupIndex)) {
        val isSelected = groupIndex == selectedIndex
        // Level 1 gets no indent and every deeper level adds 20.dp, so level 3 gets 40.dp. A level
        // below 1 is clamped to no indent, as in the group branch.
        val indent = (chapter.level - 1).coerceAtLeast(0) * 20.dp

        // A selected chapter gets the accent colour at 10% opacity as its tint, paired with bold
        // accent text below.
        val containerColor = if (isSelected) {
            ThemeColors.accent().copy(alpha = 0.1f)
        } else {
            ThemeColors.background()
        }

        // Outer padding (the indent plus 2.dp gaps) comes before clip and background, so the
        // tinted rounded area starts after the indent and the gaps stay uncoloured. The inner
        // 16.dp/12.dp padding comes after clickable, so the whole tinted area stays tappable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .animateItem(
                    fadeInSpec = tween(durationMillis = 180),
                    placementSpec = tween(durationMillis = 220, easing = SlideEasing),
                    fadeOutSpec = tween(durationMillis = 140)
                )
                .padding(start = indent, top = 2.dp, end = 4.dp, bottom = 2.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(containerColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(chapter) { { onChapterClick.value(chapter) } }
                )
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Text(
                text = if (chapter.title.isBlank()) {
                    // A blank title falls back to a numbered string built from chapterIndex plus
                    // one, so chapterIndex 0 shows as number 1.
                    stringResource(R.string.reader_chapter_fallback, chapter.chapterIndex + 1)
                } else {
                    chapter.title
                },
                fontSize = 15.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                color = if (isSelected) ThemeColors.accent() else ThemeColors.textPrimary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    } else {
        // A header has children exactly when groupEnds has an entry for it. An isGroup item with
        // no entry gets a blank slot instead of an arrow.
        val hasChildren = groupEnds.containsKey(groupIndex)
        // For the hidden-selection case the range excludes its end: a collapsed group at 3 ending
        // at 7 is highlighted for selectedIndex 4, 5 or 6, but not 7. With no entry, the end falls
        // back to groupIndex + 1, which leaves no index in range.
        val isCollapsed = collapsedGroups.value.contains(groupIndex)
        // Highlight the group itself when selected, or a collapsed group hiding the selection
        val isExpandedAlpha = (chapter.chapterIndex >= 0 && groupIndex == selectedIndex)
                || (isCollapsed && selectedIndex > groupIndex && selectedIndex < (groupEnds[groupIndex] ?: (groupIndex + 1)))
        // On first composition the angle starts at its target, so a group that is already
        // collapsed appears turned without animating.
        val arrowRotationAnimateLocal by animateFloatAsState(
            targetValue = if (isCollapsed) -90f else 0f,
            animationSpec = tween(durationMillis = 160),
            label = "tocGroupArrow"
        )

        // The callback is rebuilt when isCollapsed changes, so it always flips the current state
        // instead of the state from an earlier composition.
        val toggleExpansion = remember(collapsedGroups, isCollapsed, groupIndex) {
            {
                // Set plus and minus return new sets, so assigning the result to the MutableState
                // is what makes rows that read it recompose.
                collapsedGroups.value = if (isCollapsed) {
                    collapsedGroups.value - groupIndex
                } else {
                    collapsedGroups.value + groupIndex
                }
            }
        }

        // Same clamp as the chapter branch: level 0 or 1 gives no indent and level 2 gives 20.dp.
        val indent = (chapter.level - 1).coerceAtLeast(0) * 20.dp

        // A header with no chapter and no children has no tap action, so it gets no clickable at
        // all.
        val clickModifier = if (chapter.chapterIndex < 0 && !hasChildren) {
            Modifier
        } else {
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(chapter, toggleExpansion) {
                    {
                        // A header that is also a chapter opens the chapter on a row tap and
                        // leaves folding to the arrow button. Only chapterless headers fold on a
                        // row tap.
                        if (chapter.chapterIndex >= 0) onChapterClick.value(chapter)
                        else toggleExpansion()
                    }
                }
            )
        }

        // --- Chapter item with row animations ---
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .animateItem(
                    fadeInSpec = tween(durationMillis = 180),
                    placementSpec = tween(durationMillis = 220, easing = SlideEasing),
                    fadeOutSpec = tween(durationMillis = 140)
                )
                .clip(RoundedCornerShape(8.dp))
                .then(clickModifier)
                .padding(
                    start = 4.dp + indent,
                    top = if (index > 0) 16.dp else 4.dp,
                    end = 4.dp,
                    bottom = 4.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Expand/collapse arrow, turned -90° while collapsed
            if (hasChildren) {
                IconButton(
                    onClick = toggleExpansion,
                    modifier = Modifier.size(40.dp)
                ) {
                    // Rotation follows the animated value in the arrow's graphics layer, so
                    // collapsing turns the down arrow to -90° over 160 ms; its label tells what a
                    // tap does.
                    Icon(
                        Icons.Filled.KeyboardArrowDown,
                        stringResource(if (isCollapsed) R.string.reader_toc_group_expand else R.string.reader_toc_group_collapse),
                        Modifier.graphicsLayer { rotationZ = arrowRotationAnimateLocal },
                    )
                }
            } else {
                // The empty 40.dp slot matches the arrow button's size, so titles line up whether
                // or not a header has children.
                Spacer(modifier = Modifier.size(40.dp))
            }

            // Chapter title
            Text(
                text = chapter.title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                color = if (isExpandedAlpha) ThemeColors.accent() else Color.Unspecified,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
