/*
 * Draws the reading summary card in one of two modes, chosen by which constructor built it. Mode 0
 * stacks a spacer, the staggered summary section and another spacer. Mode 1 draws the inside of
 * the card in a box scope. It lays down a progress fill whose width is percent / 100 clamped to 0
 * to 1, either as a thin bottom track in compact mode or across the whole card. Above that it lays
 * out a row with an icon, a label, a weighted spacer and the formatted percentage. The icon and
 * text colors switch at fixed percent thresholds.
 */
package app.reading.stats

import app.theme.Dimens
import app.theme.ThemeColors
import androidx.room.n0_2
import app.compose.draw.Clipping
import app.compose.foundation.Drawing
import app.compose.graphics.Colors
import app.compose.graphics.Shapes
import app.compose.helpers.ComposeHelpers
import app.compose.layout.AlignScope
import app.compose.layout.Arrangements
import app.compose.layout.Boxes
import app.compose.layout.ColumnLayout
import app.compose.layout.Rows
import app.compose.layout.SizeModifiers
import app.compose.layout.WeightModifier
import ui.transition.IconView
import ui.transition.ReaderTextView
import app.compose.node.UiNodeOps
import app.compose.runtime.ComposeContext
import app.compose.runtime.NodeUpdater
import app.compose.shape.RoundedShapes
import app.compose.text.FontWeights
import app.compose.ui.Alignments
import app.compose.ui.ModifierMaterializer
import app.compose.ui.Modifiers
import app.compose.util.PreconditionChecker
import app.format.Formats
import app.icons.ReaderIcons
import app.reading.stats.StatisticsSection
import app.util.MathUtils
import com.alrevio.lumibooks.R

class SummaryCardContent : (Any, ComposeContext, Int) -> Unit {
    val mode: Int
    val percent: Float
    val compact: Boolean

    /**
     * The two constructors differ only in parameter order. (Float, Boolean) selects mode 0 and
     * (Boolean, Float) selects mode 1, so swapping the arguments at a call site silently changes
     * the layout.
     */
    constructor(percent: Float, compact: Boolean) {
        this.mode = 0
        this.percent = percent
        this.compact = compact
    }

    constructor(compact: Boolean, percent: Float) {
        this.mode = 1
        this.compact = compact
        this.percent = percent
    }

    override fun invoke(scope: Any, composer: ComposeContext, flags: Int) {
        when (mode) {
            0 -> {
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val spacing = Dimens.sectionSpacing
                    // In mode 0, percent is used as extra top height. For example, percent 12 with
                    // a sectionSpacing of 16 would give a 28 spacer.
                    val topSpace = percent + spacing
                    val empty = Modifiers.empty
                    ColumnLayout.spacer(composer, SizeModifiers.height(empty, topSpace))
                    // compact is passed as the staggered flag, with 0 in the slot where the other
                    // sections pass their own constants.
                    StatisticsSection.staggered(compact, 0, null, StatsLambdas.summaryContent, composer, 3120, 4)
                    ColumnLayout.spacer(composer, SizeModifiers.height(empty, Dimens.sectionSpacing))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val boxScope = scope as AlignScope
                var changedFlags = flags
                // The same change-flag logic as the thumbnail branch: when the caller gave no
                // scope information, the composer supplies 4 for a changed scope or 2 for an
                // unchanged one.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(boxScope)) 4 else 2
                }
                val shouldRun = (changedFlags and 0x13) != 18
                val skipBit = changedFlags and 1
                val applier = composer.applier
                if (composer.shouldExecute(skipBit, shouldRun)) {
                    val shape = Shapes.rectangle
                    val empty = Modifiers.empty
                    val compact = this.compact
                    val percent = this.percent
                    if (compact) {
                        // Compact mode: thin progress track along the bottom edge
                        composer.startReplaceGroup(-120015906)
                        // The track is aligned to the bottom start of the box, spans its full
                        // width inside 18 and 5 of padding, and is 3 high.
                        val track = SizeModifiers.height(
                            ColumnLayout.paddingSymmetric(
                                SizeModifiers.fillMaxWidth(boxScope.align(empty, Alignments.bottomStart), 1.0f), 18f, 5f
                            ), 3f
                        )
                        val pill = RoundedShapes.pill
                        // The pale background is the empty part of the track. The clip to the pill
                        // shape comes first so the color follows the rounded ends.
                        val trackModifier = Drawing.background(
                            Clipping.clip(track, pill), Colors.withAlpha(0.1f, ThemeColors.textPrimary(composer)), shape
                        )
                        // The track is emitted as an inline box node. The composer creates a node
                        // while inserting and otherwise reuses the existing one, then updates the
                        // measure policy, locals, key hash and modifier in that order.
                        val measurePolicy = Boxes.measurePolicy(Alignments.topStart, false)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val localMap = composer.currentLocalMap()
                        val materialized = ModifierMaterializer.materialize(composer, trackModifier)
                        val factory = UiNodeOps.create
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, measurePolicy, UiNodeOps.setMeasurePolicy)
                        NodeUpdater.set(composer, localMap, UiNodeOps.setLocalMap)
                        NodeUpdater.set(composer, keyHash, UiNodeOps.setKeyHash)
                        NodeUpdater.reconcile(composer, UiNodeOps.onUpdate)
                        NodeUpdater.set(composer, materialized, UiNodeOps.setModifier)
                        // The filled part's width fraction is the clamped percent, for example 45
                        // gives 0.45, 130 gives 1.0 and -5 gives 0. It fills the track's height.
                        Boxes.box(
                            Drawing.background(
                                Clipping.clip(
                                    SizeModifiers.fillMaxWidth(
                                        SizeModifiers.fillMaxHeight(empty, 1.0f),
                                        MathUtils.clamp(percent / 100.0f, 0.0f, 1.0f)
                                    ), pill
                                ),
                                Colors.withAlpha(0.82f, ThemeColors.accent(composer)), shape
                            ), composer, 0
                        )
                        // end(true) closes the track node opened by startReusableNode, and only
                        // then does end(false) close the compact replace group. Reversing these
                        // would unbalance the groups.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // Full mode: the progress fills the card background
                        composer.startReplaceGroup(-119245804)
                        // In full mode the fill is clipped to a 24-radius rounding and covers the
                        // card height, using the same width fraction as the compact track.
                        Boxes.box(
                            Drawing.background(
                                Clipping.clip(
                                    SizeModifiers.fillMaxWidth(
                                        SizeModifiers.fillMaxHeight(empty, 1.0f),
                                        MathUtils.clamp(percent / 100.0f, 0.0f, 1.0f)
                                    ), RoundedShapes.rounded(24f)
                                ),
                                Colors.withAlpha(0.8f, ThemeColors.accent(composer)), shape
                            ), composer, 0
                        )
                        composer.end(false)
                    }
                    // The row fills the card with 24 of horizontal padding and centers its
                    // children vertically.
                    val rowModifier = ColumnLayout.paddingSymmetricDefaults(SizeModifiers.fillMaxSize(empty, 1.0f), 24f, 0.0f, 2)
                    val verticalAlignment = Alignments.centerVertically
                    val rowPolicy = Rows.measurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.currentLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val rowFactory = UiNodeOps.create
                    // The row node uses the same create-or-reuse sequence and stays open until the
                    // end(true) after the percent text.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, rowPolicy, UiNodeOps.setMeasurePolicy)
                    NodeUpdater.set(composer, rowLocalMap, UiNodeOps.setLocalMap)
                    NodeUpdater.set(composer, rowKeyHash, UiNodeOps.setKeyHash)
                    NodeUpdater.reconcile(composer, UiNodeOps.onUpdate)
                    NodeUpdater.set(composer, rowMaterialized, UiNodeOps.setModifier)
                    val iconColor: Long
                    // The icon and label turn white only in full mode when percent exceeds 5, for
                    // example 5.0 keeps the primary color and 5.1 gives white. A NaN percent also
                    // passes this test and gives white.
                    if (!compact && !(percent <= 5.0f)) {
                        // The white path opens and immediately closes an empty keyed group, while
                        // the other path reads its color inside a group keyed by
                        // primaryColorInGroup.
                        composer.startReplaceGroup(168648597)
                        composer.end(false)
                        iconColor = Colors.white
                    } else {
                        iconColor = ComposeHelpers.primaryColorInGroup(composer, 168647867, composer, false)
                    }
                    IconView.icon(ReaderIcons.toc(), null, SizeModifiers.size(empty, 18f), iconColor, composer, 432, 0)
                    ReaderTextView.text(
                        ComposeHelpers.spacerThenString(empty, 8f, composer, R.string.pdf_toc, composer), null, iconColor,
                        n0_2.z(14), FontWeights.medium, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058
                    )
                    if (!(1.0f > 0.0)) {
                        PreconditionChecker.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The weight-1 filling spacer takes the remaining row width, which pushes the
                    // percentage to the end.
                    ColumnLayout.spacer(composer, WeightModifier(1.0f, true))
                    val percentText = Formats.percent(percent)
                    val fontSize = n0_2.z(13)
                    val weight = FontWeights.semiBold
                    val percentColor: Long
                    // The percentage turns white at 0.9 alpha only in full mode above 70, for
                    // example 70 stays textSecondary and 71 turns white. Unlike the icon check, a
                    // NaN percent fails this test.
                    if (!compact && percent > 70.0f) {
                        composer.startReplaceGroup(168667394)
                        composer.end(false)
                        percentColor = Colors.withAlpha(0.9f, Colors.white)
                    } else {
                        composer.startReplaceGroup(168669117)
                        percentColor = ThemeColors.textSecondary(composer)
                        composer.end(false)
                    }
                    ReaderTextView.text(
                        percentText, null, percentColor, fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1597440, 0, 262058
                    )
                    // Closes the row node opened before the icon.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
