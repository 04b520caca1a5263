/*
 * Animates the statistics body between periods. The period value is the animated target, and a
 * TransitionFactory kept in a remembered slot supplies the transition. Each content frame is a
 * remembered StatisticsPeriodRow built from the screen state, flag and period state.
 */
package app.reading.stats

import app.compose.animation.AnimatedContents
import app.compose.lambda.ComposableLambdas
import app.compose.lazy.ListItemScope
import app.compose.runtime.ComposeContext
import app.compose.runtime.ComposerCompanion
import app.compose.runtime.ObservableState
import app.ui.TransitionFactory

class StatisticsPeriodContent(
    val period: Int,
    val isSelected: Boolean,
    val screenState: StatisticsScreenState,
    val flag: Boolean,
    val periodState: ObservableState
) : (ListItemScope, ComposeContext, Int) -> Unit {

    override fun invoke(item: ListItemScope, composer: ComposeContext, flags: Int) {
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val p = period
            val integer = p
            val selected = isSelected
            // changedFlag must be called on every composition, even when the slot already holds a
            // value, so the composer's change tracking for isSelected stays in step.
            val changed = composer.changedFlag(selected)
            var action = composer.rememberedValue()
            // The factory is rebuilt when isSelected changed or on first composition, when the
            // slot still holds the empty marker. Otherwise the stored instance is reused.
            if (changed || action === ComposerCompanion.empty) {
                val transitionFactory = TransitionFactory(3, selected)
                composer.updateRememberedValue(transitionFactory)
                action = transitionFactory
            }
            // The period is both the target state and the value captured by the row lambda, so a
            // period change triggers the animation between rows.
            AnimatedContents.animatedContent(
                integer, null, action as (Any?) -> Any?, null, "statisticsPeriod", null,
                ComposableLambdas.rememberLambda(440022505, StatisticsPeriodRow(screenState, p, flag, periodState), composer),
                composer, 1597440, 42
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
