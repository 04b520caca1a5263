/*
 * Places a floating card beside an anchor rectangle inside the available box, then fills the card
 * with a cover view and an action panel. The anchor bounds are converted from pixels to dp. The
 * code measures the free space on each side of the anchor, picks a side, and switches to a
 * narrower compact card when neither side fits. It then clamps the card's left and top edges so
 * the card stays within the margins and below the status bar. The compact choice is passed to both
 * children, and the card scrolls vertically when its content is taller than the height cap.
 */
package app.library.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.domain.model.Book

/**
 * Implements a composable BoxWithConstraintsScope extension function type, so invoke receives the
 * scope as an explicit parameter.
 */
class BookHeaderContent(
    private val density: Density,
    private val anchorBounds: Rect,
    private val book: Book,
    private val coverSize: Dp,
    private val onCoverClick: () -> Unit,
    private val actionSpacing: Dp,
    private val onAction: (String) -> Unit,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val availableWidth = scope.maxWidth
        val availableHeight = scope.maxHeight
        val anchorLeft = with(density) { anchorBounds.left.toDp() }
        val anchorTop = with(density) { anchorBounds.top.toDp() }
        val anchorBottom = with(density) { anchorBounds.bottom.toDp() }
        val anchorWidth = with(density) { (anchorBounds.right - anchorBounds.left).toDp() }
        val contentGap = 12.dp
        // Uses 170 dp, capped at the width minus two gaps but never below 120 dp: a 400 dp box
        // gives 170, and a 130 dp box gives 130 - 24 = 106, which is raised to 120.
        val cardWidth = (170.dp).coerceAtMost((availableWidth - contentGap * 2).coerceAtLeast(120.dp))
        val safeLeftSpace = anchorLeft - contentGap
        val anchorRight = anchorWidth + anchorLeft
        val safeRightSpace = availableWidth - anchorRight - contentGap
        val requiredHorizontalSpace = cardWidth + contentGap
        // For a 170 dp card the card needs 182 dp on a side, so an anchor at left 100 dp has 88 dp
        // of room on its left, and that side does not fit.
        val largeEnough = safeLeftSpace >= requiredHorizontalSpace
        val rightLargeEnough = safeRightSpace >= requiredHorizontalSpace
        val forceCompactCard = !largeEnough && !rightLargeEnough
        // When neither side fits, the card shrinks to at most 148 dp and its gap to the anchor
        // narrows from 12 to 8 dp.
        val actualCardWidth = if (forceCompactCard) (148.dp).coerceAtMost(cardWidth) else cardWidth
        val coverGap = if (forceCompactCard) 8.dp else contentGap
        // The theme style only changes the bottom margin below.
        val isLiquid = LocalThemeStyle.current == "liquid_glass"
        // Place the card beside the anchor, preferring the right side or whichever side has more room.
        val preferredLeft = if (rightLargeEnough || !largeEnough && safeRightSpace >= safeLeftSpace) {
            anchorRight + coverGap
        } else {
            // On the left side, the card's right edge sits coverGap dp before the anchor's left
            // edge.
            anchorLeft - actualCardWidth - coverGap
        }
        // Keeps contentGap dp free on the right, and the lower bound keeps maxLeft at least
        // contentGap so the coerceIn range below is never empty.
        val maxLeft = (availableWidth - actualCardWidth - contentGap).coerceAtLeast(contentGap)
        // For example, with a 400 dp width and a 170 dp card, maxLeft is 218, so a preferred left
        // of 250 is pulled back to 218.
        val left = preferredLeft.coerceIn(contentGap, maxLeft)
        val maxCardHeight = 520.dp
        val bottomMargin = if (isLiquid) 24.dp else 16.dp
        val statusBarTop = with(density) { WindowInsets.statusBars.getTop(this).toDp() }
        val safeTop = statusBarTop + 8.dp
        // The height cap never drops below 180 dp, even when the box is shorter than that.
        val availableCardHeight = (availableHeight - safeTop - bottomMargin).coerceAtLeast(180.dp)
        // Uses the smaller of 520 dp and the cap as the card height: for 800 dp of height, a 24 dp
        // status bar and a 16 dp margin, the cap is 752 and maxTop is 800 - 520 - 16 = 264.
        val maxTop = (availableHeight - maxCardHeight.coerceAtMost(availableCardHeight) - bottomMargin)
            .coerceAtLeast(safeTop)
        // Align the card's bottom with the anchor's bottom when it would overflow below.
        val preferredTop = if (anchorTop + maxCardHeight > availableHeight - bottomMargin) {
            anchorBottom - maxCardHeight
        } else {
            anchorTop
        }
        // Keeps the top edge between 8 dp below the status bar and maxTop.
        val top = preferredTop.coerceIn(safeTop, maxTop)
        // The height is capped at availableCardHeight, and verticalScroll lets any content beyond
        // that scroll inside the card.
        Column(
            modifier = Modifier
                .offset(left, top)
                .width(actualCardWidth)
                .heightIn(max = availableCardHeight)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(contentGap),
        ) {
            ScaleBitmapLoader(
                book = book,
                coverSize = coverSize,
                compact = forceCompactCard,
                onCoverClick = onCoverClick,
                modifier = Modifier
                    .fillMaxWidth(),
            )
            // A cover counts as custom when its path has a custom_ segment after either slash
            // type, and a null path counts as not custom.
            BookDownloadTask(
                modifier = Modifier
                    .fillMaxWidth(),
                spacing = actionSpacing,
                compact = forceCompactCard,
                isFavorite = book.isFavorite,
                isCustomCover = book.coverPath?.contains("/custom_") == true ||
                    book.coverPath?.contains("\\custom_") == true,
                onAction = onAction,
            )
        }
    }
}
