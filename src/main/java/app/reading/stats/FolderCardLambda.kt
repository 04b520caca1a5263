/*
 * Renders one of two composable bodies, picked by which constructor built the object: a segmented
 * selector (mode 0) or a folder card (mode 1). Both constructors store their arguments in the same
 * loosely typed fields. invoke casts content, onClick and scope back to the types that mode's
 * constructor took, so a mode-0 object must be invoked with a BoxWithConstraintsScope. In the
 * selector, a tap reports its index through onClick, and the indicator moves only once the caller
 * passes back a new selectedIndex. In the card, onClick fires from the rename row.
 */
package app.reading.stats

import app.theme.TextSizes
import app.theme.ThemeColors
import app.theme.ThemeRadii
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.LibraryFolder
import theme.fontFamilyFor
import theme.glassEffect
import theme.titleFont

class FolderCardLambda : @Composable (Any) -> Unit {
    /**
     * This is 0 for the selector. Any other value gives the card, and only 0 and 1 are ever set.
     */
    val mode: Int
    /**
     * This is a List<String> of labels in mode 0 and a LibraryFolder in mode 1.
     */
    val content: Any
    val selectedIndex: Int
    val isCompact: Boolean
    /**
     * This holds an (Int) -> Unit in mode 0 and a () -> Unit in mode 1. The cast in invoke depends
     * on the mode matching.
     */
    val onClick: Function<Unit>

    // Segmented selector: one label per item with a sliding indicator behind the selected one.
    constructor(content: List<String>, selectedIndex: Int, isCompact: Boolean, onClick: (Int) -> Unit) {
        mode = 0
        this.content = content
        this.selectedIndex = selectedIndex
        this.isCompact = isCompact
        this.onClick = onClick
    }

    // Folder card: name, book count and a rename action; selectedIndex holds the book count here.
    constructor(isCompact: Boolean, content: LibraryFolder, selectedIndex: Int, onClick: () -> Unit) {
        mode = 1
        this.isCompact = isCompact
        this.content = content
        this.selectedIndex = selectedIndex
        this.onClick = onClick
    }

    @Composable
    override fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                val items = content as List<String>
                val onSelect = onClick as (Int) -> Unit
                val boxScope = scope as BoxWithConstraintsScope
                // Each segment gets an equal share of the available width. For example, 300dp with
                // 3 items gives 100dp segments.
                val segmentWidth = boxScope.maxWidth / items.size
                // The indicator slides to selectedIndex × segmentWidth, so index 2 of 100dp
                // segments sits at 200dp. Compact layouts use a 190ms tween.
                val indicatorOffset by animateDpAsState(
                    targetValue = selectedIndex * segmentWidth,
                    animationSpec = if (isCompact) tween(190) else n.d_2.u(),
                    label = "statisticsSegmentIndicator",
                )
                // The indicator is composed before the Row, so it is drawn behind the labels. It
                // has the same width as one segment.
                Box(
                    Modifier
                        .offset(x = indicatorOffset)
                        .width(segmentWidth)
                        .fillMaxHeight()
                        .shadow(3.dp, RoundedCornerShape(ThemeRadii.medium))
                        .glassEffect(RoundedCornerShape(ThemeRadii.medium))
                        .clip(RoundedCornerShape(ThemeRadii.medium))
                        .background(ThemeColors.accent()),
                )
                // The cells share the row by equal weight. Each cell only reports its index; the
                // selected look comes from the indicator and the text style.
                Row(Modifier.fillMaxHeight()) {
                    items.forEachIndexed { index, label ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(ThemeRadii.medium))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { onSelect(index) },
                            contentAlignment = Alignment.Center,
                        ) {
                            // The selected label gets the primary text colour, and the others get
                            // the secondary colour.
                            Text(
                                text = label,
                                color = if (index == selectedIndex) ThemeColors.textPrimary() else ThemeColors.textSecondary(),
                                fontSize = TextSizes.caption,
                                fontWeight = if (index == selectedIndex) g3.s_2.n else g3.s_2.l,
                            )
                        }
                    }
                }
            }
            else -> {
                val folder = content as LibraryFolder
                val onRename = onClick as () -> Unit
                // Compact layouts use 12dp of padding instead of 16dp.
                Column(Modifier.fillMaxWidth().padding(if (isCompact) 12.dp else 16.dp)) {
                    // The folder name wraps to at most 3 lines and is then cut with an ellipsis.
                    Text(
                        text = folder.name,
                        color = ThemeColors.textPrimary(),
                        fontSize = TextSizes.title,
                        fontWeight = g3.s_2.o,
                        fontFamily = fontFamilyFor(titleFont),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                    Spacer(Modifier.height(6.dp))
                    // selectedIndex carries the folder's book count in this mode and is formatted
                    // into the string resource.
                    Text(
                        text = stringResource(R.string.bookshelf_category_book_count, selectedIndex),
                        color = ThemeColors.textSecondary(),
                        fontSize = TextSizes.caption,
                    )
                    Spacer(Modifier.height(16.dp))
                    // This is a 0.5dp divider line above the rename action.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(ThemeColors.outline()),
                    )
                    Spacer(Modifier.height(12.dp))
                    // The clip comes before clickable, so the press feedback keeps the rounded
                    // shape. The padding comes after clickable, so the 4dp margins are part of the
                    // tap area.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(ThemeRadii.medium))
                            .clickable(onClick = onRename)
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon is decorative (no content description). The text beside it
                        // names the action.
                        Icon(
                            imageVector = t1.b_2.k(),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = ThemeColors.accent(),
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = stringResource(R.string.rename_folder),
                            color = ThemeColors.accent(),
                            fontSize = TextSizes.body,
                        )
                    }
                }
            }
        }
    }
}
