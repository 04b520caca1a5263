/*
 * Coroutine body that runs a SettleAnimation, built from its own fields, under the owner's
 * MutatorMutex at default priority. Any later mutate call of equal or higher priority cancels the
 * running settle.
 */
package app.ui.glass

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope

class DragAnimation(
    val owner: PagerState,
    val startOffset: Float,
    val interactive: Boolean,
    val flinging: Boolean,
    val velocity: Float,
    val spec: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.mutex.mutate(
            MutatePriority.Default,
            SettleAnimation(
                owner,
                startOffset,
                interactive,
                flinging,
                velocity,
                spec,
            )
        )
    }
}
