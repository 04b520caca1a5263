/*
 * Suspending step that runs only while visibleState is true. It drives the animatable to 1, either
 * animated or by an immediate snap, and then calls onFinished. The scope it receives is not used.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.ui.glass.animateToOne
import kotlinx.coroutines.CoroutineScope

internal class FadeAnimationCoroutine(
    private val animate: Boolean,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val onFinished: Function0<Unit>,
    private val visibleState: MutableState<Boolean>,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 0) {
            val animStart = ReaderSheets.stability
        }
        // A false flag returns before the animatable is touched, so onFinished is skipped
        // entirely.
        if (!visibleState.value) return
        if (animate) {
            // When animate is true the value goes through animateToOne, and when false it jumps
            // to 1 at once.
            animateToOne(animatable)
        } else {
            animatable.snapTo(1.0f)
        }
        // Runs after the value reaches 1, whether by animateToOne returning or by the snap.
        onFinished()
    }
}
