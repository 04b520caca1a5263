/*
 * Supplies three composable bodies from one class, chosen by the kind field: a folder menu column
 * with a top spacer, a horizontally scrolling row of folder action buttons, and an overlay that
 * draws wrapped content and positions an animated pop-up menu inside BoxWithConstraints bounds.
 * Each constructor fixes kind and packs its arguments into the same six untyped fields, which
 * invoke casts back according to kind. In the overlay, a non-null activeMenu adds a full-screen
 * tap layer that clears jobSlot, and a non-null state value places the menu beside its anchor,
 * clamped to the screen margins.
 */
package app.library.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.LibraryFolder
import kotlin.math.roundToInt

/**
 * The six Any? fields are shared by all kinds, and what each holds depends on kind, so the field
 * names describe kinds 0 and 1 only. Because this constructor is private, kind can only be set
 * through the three secondary constructors below.
 */
private class FolderMenuLambda private constructor(
    private val kind: Int,
    private val folder: Any?,
    private val enabled: Boolean,
    private val onRename: Any?,
    private val onDelete: Any?,
    private val onSetCover: Any?,
    private val onRemoveCover: Any?,
    private val onMove: Any?
) : Function3<Any, Composer, Int, Unit> {
    /**
     * Kind 0 is chosen when the folder is the first argument.
     */
    constructor(
        folder: LibraryFolder,
        enabled: Boolean,
        onRename: () -> Unit,
        onDelete: () -> Unit,
        onSetCover: () -> Unit,
        onRemoveCover: () -> Unit,
        onMove: () -> Unit
    ) : this(
        kind = 0,
        folder = folder,
        enabled = enabled,
        onRename = onRename,
        onDelete = onDelete,
        onSetCover = onSetCover,
        onRemoveCover = onRemoveCover,
        onMove = onMove
    )

    /**
     * Kind 1 takes the same parameter types as kind 0 in a different order, starting with
     * onRename, so the argument order alone decides which branch invoke takes.
     */
    constructor(
        onRename: () -> Unit,
        enabled: Boolean,
        onDelete: () -> Unit,
        folder: LibraryFolder,
        onSetCover: () -> Unit,
        onRemoveCover: () -> Unit,
        onMove: () -> Unit
    ) : this(
        kind = 1,
        folder = folder,
        enabled = enabled,
        onRename = onRename,
        onDelete = onDelete,
        onSetCover = onSetCover,
        onRemoveCover = onRemoveCover,
        onMove = onMove
    )

    /**
     * Kind 2: folder holds the wrapped lambda, onRename the active menu, onDelete the visibility
     * state, onSetCover the job slot, onRemoveCover the menu state holder and onMove the
     * BookDetails value, matching the casts in the else branch.
     */
    constructor(
        lambda: ComposableLambda,
        activeMenu: LiquidGlassMenuSpec?,
        visibleState: MutableTransitionState<Boolean>,
        enabled: Boolean,
        jobSlot: JobSlot,
        state: MutableState<LiquidGlassMenuSpec?>,
        menuState: BookDetails
    ) : this(
        kind = 2,
        folder = lambda,
        enabled = enabled,
        onRename = activeMenu,
        onDelete = visibleState,
        onSetCover = jobSlot,
        onRemoveCover = state,
        onMove = menuState
    )

    /**
     * p1 is the receiver scope, used only by kind 2 as a BoxWithConstraintsScope; p3 carries
     * change flags from the caller and is read by kinds 1 and 2.
     */
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val folder = this.folder as LibraryFolder
                val onRename = this.onRename as () -> Unit
                val onDelete = this.onDelete as () -> Unit
                val onSetCover = this.onSetCover as () -> Unit
                val onRemoveCover = this.onRemoveCover as () -> Unit
                val onMove = this.onMove as () -> Unit
                // Kind 0 reads no change flags, so it always emits the column.
                Column(horizontalAlignment = Alignment.Start) {
                    Spacer(Modifier.height(10.dp))
                    FolderMenuContent(
                        folder = folder,
                        enabled = enabled,
                        onRename = onRename,
                        onDelete = onDelete,
                        onSetCover = onSetCover,
                        onRemoveCover = onRemoveCover,
                        onMove = onMove
                    )
                }
                return
            }
            1 -> {
                val onRename = this.onRename as () -> Unit
                val onDelete = this.onDelete as () -> Unit
                val folder = this.folder as LibraryFolder
                val onSetCover = this.onSetCover as () -> Unit
                val onRemoveCover = this.onRemoveCover as () -> Unit
                val onMove = this.onMove as () -> Unit
                // The row is skipped only when bit 16 of p3 is set and bit 1 is clear, which makes
                // (p3 and 17) equal 16; skipToGroupEnd then keeps what was composed before.
                if (p2.shouldExecute((p3 and 17) != 16, p3 and 1)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState())
                            .padding(vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BookActionButton(
                            icon = renameIcon(),
                            contentDescription = stringResource(R.string.rename_folder),
                            onClick = onRename,
                            enabled = enabled,
                            index = 0
                        )
                        BookActionButton(
                            icon = CurlGeometry.delete(),
                            contentDescription = stringResource(R.string.delete_folder),
                            onClick = onDelete,
                            enabled = enabled,
                            index = 1
                        )
                        // The label and tooltip switch between set and change wording depending on
                        // whether the folder already has a cover path.
                        BookActionButton(
                            icon = folderIcon(),
                            contentDescription = stringResource(
                                if (folder.coverPath == null) {
                                    R.string.set_folder_cover
                                } else {
                                    R.string.change_folder_cover
                                }
                            ),
                            onClick = onSetCover,
                            tooltip = stringResource(
                                if (folder.coverPath == null) {
                                    R.string.set_folder_cover
                                } else {
                                    R.string.change_folder_cover
                                }
                            ),
                            width = 118.dp,
                            enabled = enabled,
                            index = 2
                        )
                        // Each branch opens a replace group with its own key so the composer keeps
                        // the two layouts' slots apart. The no-cover group is empty, and
                        // endReplaceGroup below closes whichever one was opened.
                        if (folder.coverPath == null) {
                            p2.startReplaceGroup(-1644412147)
                        } else {
                            p2.startReplaceGroup(-1644820045)
                            BookActionButton(
                                icon = homeIcon(),
                                contentDescription = stringResource(R.string.remove_folder_cover),
                                onClick = onRemoveCover,
                                tooltip = stringResource(R.string.remove_folder_cover),
                                width = 118.dp,
                                enabled = enabled,
                                index = 3
                            )
                        }
                        p2.endReplaceGroup()
                        // The index follows the number of buttons before this one: 3 when the
                        // remove-cover button is absent and 4 when it is present.
                        BookActionButton(
                            icon = moveIcon(),
                            contentDescription = stringResource(R.string.move_folder),
                            onClick = onMove,
                            tooltip = stringResource(R.string.move_folder),
                            width = 92.dp,
                            enabled = enabled,
                            index = if (folder.coverPath == null) 3 else 4
                        )
                    }
                } else {
                    p2.skipToGroupEnd()
                }
                return
            }
            else -> {
                val lambda = this.folder as ComposableLambda
                val activeMenu = this.onRename as LiquidGlassMenuSpec?
                val visibleState = this.onDelete as MutableTransitionState<Boolean>
                val jobSlot = this.onSetCover as JobSlot
                val state = this.onRemoveCover as MutableState<LiquidGlassMenuSpec?>
                val menuState = this.onMove as BookDetails
                val scope = p1 as BoxWithConstraintsScope
                // Bits 2 and 4 describe whether scope changed; when the caller left both clear,
                // the composer is asked directly and the result is ORed in.
                var dirty = p3
                if ((p3 and 6) == 0) {
                    dirty = dirty or if (p2.changed(scope)) 4 else 2
                }
                // Runs the body unless dirty and 19 equals 18, meaning bits 16 and 2 are set and
                // bit 1 is clear; bit 2 means scope was reported unchanged.
                if (p2.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    // The wrapped content is emitted first and receives only the scope bits of
                    // dirty (mask 14), so the tap layer and menu below are placed over it.
                    lambda.invoke(scope, p2, dirty and 14)
                    // The tap layer exists only while activeMenu is non-null; when it is null, an
                    // empty group with a different key keeps the group structure consistent.
                    if (activeMenu != null) {
                        p2.startReplaceGroup(-246583700)
                        // Full-size layer that dismisses the open menu when tapped
                        Box(
                            Modifier
                                .fillMaxSize()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = remember { { jobSlot.clear() } }
                                )
                        )
                        p2.endReplaceGroup()
                    } else {
                        p2.startReplaceGroup(-246208910)
                        p2.endReplaceGroup()
                    }
                    val menu = state.value
                    if (menu != null) {
                        p2.startReplaceGroup(-246038348)
                        val density = LocalDensity.current
                        val margin = with(density) { 8.dp.toPx() }
                        val gap = with(density) { 6.dp.toPx() }
                        val menuWidth = with(density) { menu.width.toPx() }
                        // Height is 16dp plus 44dp per visible row, with rows capped at
                        // maxVisibleItems; for example, 6 items with a cap of 4 give 16 + 176 =
                        // 192dp.
                        val menuHeight = with(density) {
                            16.dp.toPx() + (minOf(menu.items.size, menu.maxVisibleItems) * 44).dp.toPx()
                        }
                        val screenHeight = with(density) { scope.maxHeight.toPx() }
                        // The upper clamp bound is kept at least margin so coerceIn never gets a
                        // maximum below its minimum, which would throw. With margin 8, screen
                        // width 400 and menu width 200, an anchor right edge of 100 gives -100,
                        // which is clamped up to 8.
                        val screenWidth = with(density) { scope.maxWidth.toPx() }
                        // Right edge follows the anchor, kept inside the horizontal margins
                        val x = (menu.anchorBounds.right - menuWidth)
                            .coerceIn(margin, (screenWidth - menuWidth - margin).coerceAtLeast(margin))
                        // Below the anchor when it fits, otherwise above it
                        val y = if (menu.anchorBounds.bottom + gap + menuHeight <= screenHeight - margin) {
                            // With margin 8, gap 6, screen height 700 and menu height 192, an
                            // anchor bottom of 500 needs 698, past the 692 limit, so the menu goes
                            // above. An anchor top of 470 then gives 470 - 192 - 6 = 272, and the
                            // result is never less than margin.
                            menu.anchorBounds.bottom + gap
                        } else {
                            (menu.anchorBounds.top - menuHeight - gap).coerceAtLeast(margin)
                        }
                        // Scaling happens around the top-right corner, TransformOrigin(1f, 0f),
                        // which is the corner that x aligns to the anchor's right edge; when
                        // enabled is false, only the fades remain.
                        AnimatedVisibility(
                            visibleState = visibleState,
                            modifier = Modifier
                                .offset { IntOffset(x.roundToInt(), y.roundToInt()) }
                                .width(menu.width),
                            enter = if (!enabled) {
                                // Enter uses a 180ms fade, plus a spring scale-up from 88% when
                                // enabled.
                                fadeIn(tween(180))
                            } else {
                                fadeIn(tween(180)) + scaleIn(
                                    animationSpec = spring(dampingRatio = 0.74f, stiffness = 310f),
                                    initialScale = 0.88f,
                                    transformOrigin = TransformOrigin(1f, 0f)
                                )
                            },
                            exit = if (!enabled) {
                                // Exit uses a 140ms fade, plus a shrink to 92% over the same 140ms
                                // when enabled.
                                fadeOut(tween(140))
                            } else {
                                fadeOut(tween(140)) + scaleOut(
                                    animationSpec = tween(140),
                                    targetScale = 0.92f,
                                    transformOrigin = TransformOrigin(1f, 0f)
                                )
                            },
                            content = rememberComposableLambda(
                                1022300890,
                                true,
                                ActionMenuContent(
                                    menu,
                                    jobSlot,
                                    menuState,
                                    6
                                )
                            )
                        )
                        // Closes the menu group; the null branch below opens an empty group under
                        // its own key, as the tap layer branch does.
                        p2.endReplaceGroup()
                    } else {
                        p2.startReplaceGroup(-243118830)
                        p2.endReplaceGroup()
                    }
                } else {
                    // Reached when the check above fails; the composer keeps the previously
                    // composed overlay.
                    p2.skipToGroupEnd()
                }
            }
        }
    }
}
