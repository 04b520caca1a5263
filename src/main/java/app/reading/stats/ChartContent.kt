/*
 * When the composer does not skip this item, it remembers a ChartLineContent lambda built from
 * offset and stateHolder and passes it to StatisticsSection.staggered along with enabled and the
 * constant 4. Otherwise it skips to the group end.
 */
package app.reading.stats

import app.compose.lambda.ComposableLambdas
import app.compose.lazy.ListItemScope
import app.compose.runtime.ComposeContext
import app.compose.runtime.ObservableState
import app.reading.stats.StatisticsSection

class ChartContent(
    val enabled: Boolean,
    val offset: Float,
    val stateHolder: ObservableState
) : (ListItemScope, ComposeContext, Int) -> Unit {

    override fun invoke(item: ListItemScope, composer: ComposeContext, flags: Int) {
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val content = ComposableLambdas.rememberLambda(1438413129, ChartLineContent(offset, stateHolder), composer)
            StatisticsSection.staggered(enabled, 4, null, content, composer, 3120, 4)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
