/*
 * Follows links within the book and shows the popup that goes with them. LinkNavigationBlock
 * resolves the href, moves the reader there, waits until no position is pending and then sets
 * linkState. ReaderLinkPopup draws that state at the tap, with the linked passage. Its Back button
 * clears the popup and runs ReaderPageChangeAction to return to where the link was. Both functions
 * share linkState and contentState, which their caller holds.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reader2.ReaderView
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R
import kotlinx.coroutines.flow.first
import kotlin.math.roundToInt

/** The popup of a link followed, at the tap (window coordinates), with the way back to where the link was. */
data class ReaderLinkState(val returnTo: ReaderLinkLocation, val anchor: Offset)

/** What a link or a contents entry opens: a chapter, the character its anchor names, and the passage there. */
data class ReaderContent(val chapterIndex: Int, val anchor: Int, val text: String)

/**
 * Follows a link inside the book from the page [target]: opens the text it names and, once that
 * page is shown (a page shown drops the popup of the page before), the link popup at
 * [absLocation]. A link that names nothing in the book does nothing.
 */
internal suspend fun LinkNavigationBlock(
    absLocation: Offset?,
    viewModel: ReaderViewModel,
    target: ReaderLinkLocation,
    href: String,
    locationState: MutableState<ReaderView?>,
    linkState: MutableState<ReaderLinkState?>,
    readerState: State<ReaderUiState>,
    contentState: MutableState<ReaderContent?>,
) {
    /**
     * The href is resolved against the current chapter; a link that resolves to nothing leaves
     * every state unchanged.
     */
    val content = viewModel.resolveLink(readerState.value.currentChapterIndex, href) ?: return
    /**
     * Set before moving, so the popup's text is ready when it appears.
     */
    contentState.value = content
    viewModel.showPosition(content.chapterIndex, content.anchor)
    /**
     * Suspends until the UI state has no pending position, which the scroll effect clears once it
     * has scrolled; it returns at once if none is pending.
     */
    viewModel.uiState.first { it.pendingReaderPosition == null }
    /**
     * The popup opens only when a paged reader view exists. Without a tap point it is anchored at
     * the window's top-left.
     */
    if (locationState.value != null) linkState.value = ReaderLinkState(target, absLocation ?: Offset.Zero)
}

/** The link popup over the pages: the linked passage and Back, which returns to where the link was. */
@Composable
internal fun ReaderLinkPopup(
    viewModel: ReaderViewModel,
    uiState: State<ReaderUiState>,
    linkState: MutableState<ReaderLinkState?>,
    contentState: State<ReaderContent?>,
    readerView: MutableState<ReaderView?>,
) {
    // The box's position in the window, used to turn the window-based anchor into a local offset:
    // anchor (300, 900) in a box at (0, 80) gives (300, 820).
    val origin = remember { mutableStateOf(Offset.Zero) }
    // These states are remembered with the popup and handed to ReaderPageChangeAction, which reads
    // the return target from returnTarget.
    val returnTarget = remember { mutableStateOf<ReaderLinkLocation?>(null) }
    val pendingHighlight = remember { mutableStateOf<Any?>(null) }
    val pendingUnderline = remember { mutableStateOf<Any?>(null) }
    val pageReloadKey = remember { mutableIntStateOf(0) }
    val pageInfo = remember { mutableStateOf<EpubPageRequest?>(null) }
    Box(Modifier.fillMaxSize().onGloballyPositioned { origin.value = it.positionInWindow() }) {
        // With no link, the box stays empty and nothing is drawn.
        val link = linkState.value ?: return@Box
        val state = uiState.value
        Column(
            Modifier.offset { IntOffset((link.anchor.x - origin.value.x).roundToInt(), (link.anchor.y - origin.value.y).roundToInt()) }
                .widthIn(max = 280.dp).clip(RoundedCornerShape(12.dp)).background(ThemeColors.surface())
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // A blank passage shows only the Back button.
            contentState.value?.text?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = ThemeColors.textPrimary(), fontSize = 13.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
            DialogButton(stringResource(R.string.back), {
                // The return target is stored and the popup closed before the page change runs.
                returnTarget.value = link.returnTo
                linkState.value = null
                // Built and invoked once on each press, with the continuous-scroll flag computed
                // from the writing mode, transition and e-ink setting.
                ReaderPageChangeAction(
                    returnTarget, false, viewModel,
                    state.readerWritingMode.usesContinuousScroll(state.pageTransition, state.eInkModeEnabled),
                    readerView, pendingHighlight, pendingUnderline, pageReloadKey, pageInfo, uiState, viewModel.uiState,
                ).invoke()
            })
        }
    }
}
