/*
 * Halts the drag state's value animation, then snaps it straight to the given target.
 */
package app.ui.glass

internal class AnimateValueLambda(
    private val state: DragAnimationState,
    private val target: Float,
) : suspend () -> Unit {
    override suspend fun invoke() {
        state.valueAnimation.stop()
        state.valueAnimation.snapTo(target)
    }
}
