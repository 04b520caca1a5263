/*
 * Suspend lambda that, when run, snaps the owner's scale animatable straight to the given Offset,
 * with no animation.
 */
package app.ui.glass

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

internal class AnimateValueSuspend(
  private val owner: AnimationController,
  private val duration: Offset
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    owner.scaleAnimatable.snapTo(this.duration)
  }
}
