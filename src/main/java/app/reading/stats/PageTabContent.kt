/*
 * Composes one of three statistics bodies, chosen by mode. Mode 0 wraps a PageItemContent in a
 * staggered section with a spacer below it. Mode 1 draws a page thumbnail, or a spinner, with a
 * page label inside a box scope. Any other mode builds the week, month and year tab row. The
 * untyped state field is cast inside invoke to the type the chosen branch needs, so a mode that
 * doesn't match its state fails at composition with a ClassCastException.
 */
package app.reading.stats

import app.theme.Dimens
import app.theme.ThemeColors
import android.graphics.Bitmap
import androidx.room.n0_2
import app.compose.draw.Clipping
import app.compose.foundation.Drawing
import app.compose.graphics.Colors
import app.compose.graphics.ImageSource
import app.compose.helpers.ComposeHelpers
import app.compose.lambda.ComposableLambdas
import app.compose.layout.AlignScope
import app.compose.layout.ColumnLayout
import app.compose.layout.SizeModifiers
import app.compose.material.ProgressIndicator
import ui.transition.ReaderTextView
import app.compose.measure.ContentScales
import app.compose.resources.TextResources
import app.compose.runtime.ComposeContext
import app.compose.runtime.ObservableState
import app.compose.shape.RoundedShapes
import app.compose.text.FontWeights
import app.compose.ui.Alignments
import app.compose.ui.Modifiers
import app.dispatch.PageItemContent
import app.dispatch.PeriodTabsContent
import app.reading.stats.StatisticsSection
import com.alrevio.lumibooks.R

class PageTabContent : (Any, ComposeContext, Int) -> Unit {
    val mode: Int
    val pageIndex: Int
    val selected: Boolean
    val state: Any?

    constructor(pageIndex: Int, state: ObservableState, selected: Boolean) {
        // This constructor always selects the thumbnail branch, so state must be an
        // ObservableState whose value is a Bitmap or null.
        this.mode = 1
        this.pageIndex = pageIndex
        this.selected = selected
        this.state = state
    }

    /**
     * This constructor is the only way to reach mode 0 or the tab branch, and the caller must pass
     * an ObservableState for 0 or a StatisticsScreenState for any other value.
     */
    constructor(selected: Boolean, pageIndex: Int, state: Any?, mode: Int) {
        this.mode = mode
        this.selected = selected
        this.pageIndex = pageIndex
        this.state = state
    }

    override fun invoke(scope: Any, composer: ComposeContext, flags: Int) {
        when (mode) {
            0 -> {
                val state = this.state as ObservableState
                // The scope argument is ignored here; only pageIndex, state and selected feed the
                // section.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val content = ComposableLambdas.rememberLambda(-1581630612, PageItemContent(pageIndex, state), composer)
                    StatisticsSection.staggered(selected, 2, null, content, composer, 3120, 4)
                    ColumnLayout.spacer(composer, SizeModifiers.height(Modifiers.empty, Dimens.sectionSpacing))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val state = this.state as ObservableState
                val boxScope = scope as AlignScope
                var changedFlags = flags
                // When bits 2 and 4 of flags are both clear, the caller gave no change information
                // for the scope, so the composer is asked directly: it adds 4 if the scope changed
                // and 2 if not.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(boxScope)) 4 else 2
                }
                // The body runs unless flags and 0x13 equal 18. For example, flags 16 with an
                // unchanged scope becomes 16 or 2 = 18, which lets the composer skip; flags 17
                // gives 19 and forces the body to run.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // A null value takes the spinner path. Any other non-Bitmap value makes this
                    // cast throw.
                    val bitmap = state.getValue() as Bitmap?
                    val mod = Modifiers.empty
                    if (bitmap != null) {
                        // The bitmap and spinner paths open replace groups with different keys, so
                        // switching between them replaces that part of the slot table instead of
                        // reusing it.
                        composer.startReplaceGroup(394332238)
                        Drawing.image(
                            ImageSource(bitmap),
                            TextResources.formatted(R.string.pdf_page_desc, arrayOf<Any>(pageIndex + 1), composer),
                            Clipping.clip(ColumnLayout.padding(SizeModifiers.fillMaxSize(mod, 1.0f), 2f), RoundedShapes.rounded(14f)),
                            ContentScales.crop, composer, 24576
                        )
                        composer.end(false)
                    } else {
                        // Thumbnail not rendered yet: show a spinner
                        composer.startReplaceGroup(394824053)
                        val spinnerModifier = SizeModifiers.size(mod, 30f)
                        val strokeWidth = 2f
                        ProgressIndicator.circular(
                            spinnerModifier,
                            if (selected) ComposeHelpers.primaryColorInGroup(composer, 1398215396, composer, false)
                            else ComposeHelpers.secondaryColorInGroup(composer, 1398216255, composer, false),
                            strokeWidth, 0L, 0, 0.0f, composer, 390, 56
                        )
                        composer.end(false)
                    }
                    // The label uses the same formatted string as the image description and is
                    // drawn in both the bitmap and the spinner cases.
                    val str = TextResources.formatted(R.string.pdf_page_desc, arrayOf<Any>(pageIndex + 1), composer)
                    // Alignment comes from the box scope, which is why mode 1 needs scope to be an
                    // AlignScope.
                    val modifier = boxScope.align(mod, Alignments.bottomCenter)
                    val c: Long
                    // A selected page gets an accent background at 0.65 alpha, and others get the
                    // surface color at 0.9. Each color read sits in its own replace group, so the
                    // group structure changes when selected flips.
                    if (selected) {
                        composer.startReplaceGroup(1398227500)
                        c = Colors.withAlpha(0.65f, ThemeColors.accent(composer))
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1398229740)
                        c = Colors.withAlpha(0.9f, ThemeColors.surface(composer))
                        composer.end(false)
                    }
                    // The background is drawn with a radius-8 rounding before the 10 by 4 padding
                    // is applied, so the padding lies inside the colored pill.
                    val labelModifier = ColumnLayout.paddingSymmetric(Drawing.background(modifier, c, RoundedShapes.rounded(8f)), 10f, 4f)
                    val fontSize = n0_2.z(14)
                    val weight = FontWeights.medium
                    ReaderTextView.text(str, labelModifier, ThemeColors.textPrimary(composer), fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Only reachable through the four-argument constructor with a mode other than 0 or
                // 1.
                val state = this.state as StatisticsScreenState
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The label order week, month, year is what PeriodTabsContent receives
                    // together with pageIndex, so reordering this list changes which label sits at
                    // each position.
                    val list = listOf(
                        TextResources.string(R.string.tab_week, composer),
                        TextResources.string(R.string.tab_month, composer),
                        TextResources.string(R.string.tab_year, composer)
                    )
                    val content = ComposableLambdas.rememberLambda(1706655437, PeriodTabsContent(list, pageIndex, state, 3), composer)
                    StatisticsSection.staggered(selected, 1, null, content, composer, 3120, 4)
                    ColumnLayout.spacer(composer, SizeModifiers.height(Modifiers.empty, Dimens.sectionSpacing))
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
