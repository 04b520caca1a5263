/*
 * Body run under PagerState's mutex. It stops offsetAnim, snaps it to startOffset, then passes the
 * remaining fields to pagerAnimation inside a coroutineScope that waits for its children.
 */
package app.ui.glass

import androidx.compose.animation.core.AnimationSpec
import app.library.ui.pagerAnimation
import kotlinx.coroutines.coroutineScope

class SettleAnimation(
    val owner: PagerState,
    val startOffset: Float,
    val interactive: Boolean,
    val flinging: Boolean,
    val velocity: Float,
    val spec: AnimationSpec<Float>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val offsetAnim = owner.offsetAnim
        offsetAnim.stop()
        offsetAnim.snapTo(startOffset)
        coroutineScope { pagerAnimation(interactive, flinging, owner, velocity, spec, this) }
    }
}
