/*
 * Suspend lambda that picks one of three animations on the owner by caseIndex: offset to 1, offset
 * to 0, or scale to lastStartTime.
 */
package app.ui.glass

import kotlinx.coroutines.CoroutineScope

internal class AnimateVisibilitySuspend(
    private val owner: AnimationController,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val index = caseIndex
    val controller = owner

    // Any index other than 0 or 1, including negatives, falls through to the scale animation.
    when (index) {
    0 -> controller.offsetAnimatable.animateTo(1.0f, floatSpring)
    1 -> controller.offsetAnimatable.animateTo(0.0f, floatSpring)
    else -> controller.scaleAnimatable.animateTo(controller.lastStartTime, offsetSpring)
    }
  }
}
