/*
 * Maps an integer step id to one suspending animation on a DismissibleOverlay's shared
 * animatables. Steps 0 to 4 return elevation, rotation, scale and offsets to rest, step 5 runs two
 * effects and then hard-resets the overlay to Idle, steps 6 to 11 fade alpha or drive values
 * toward their targets, and any other id runs effect 2.
 */
package app.library.ui

import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import app.animation2.EasingCurves
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

// Runs one animation step of the overlay, selected by stepId.
internal class SequenceCoroutine(
        private val stepId: Int,
        private val owner: DismissibleOverlay
) {
    suspend fun run() {
        when (stepId) {
            0 -> owner.elevation.animateTo(
                0f,
                spring(0.86f, 240f),
            )
           // Waits 80 ms before the rotation spring starts.
           1 -> {
 				delay(80L); owner.rotation.animateTo(0f, spring(0.86f, 240f));
            } 
                        2 -> owner.scale.animateTo(1f, tween(400, 0, (EasingCurves.standard)))
            
                       3 -> owner.offsetX.animateTo(0f, tween(400, 0, (EasingCurves.standard)))
            // 0x190 is 400 ms, the same duration as steps 2 and 3, but with a different easing
            // curve.
            4 -> owner.offsetY.animateTo(0f, tween(0x190, 0, EasingCurves.verticalReturn))
            
            5    ->{
 	           coroutineScope(LaunchSequenceEffect(
                       owner,
                       null,
                       (0)));
               // coroutineScope returns only after effect 1 and its children finish, so the snaps,
               // the cleared pendingTarget and the Idle state all come after both effects.
               coroutineScope(LaunchSequenceEffect (owner , null , (1) ) ); owner.alpha.snapTo(1f) ; owner . scale .snapTo (1f); owner . offsetX . snapTo (0f); owner.offsetY.snapTo(0f); owner . rotation . snapTo (0f); owner.elevation.snapTo(0f); owner.pendingTarget.value = null ; owner . state . value  = LoadState.Idle
            }
            6 -> owner.alpha.animateTo(0f, tween(120, 0, EasingCurves.standard))
            
            // Snapping to 1 first makes the spring always start from 1, whatever scale was left
            // earlier.
            7 -> { owner.scale.snapTo(1f); owner.scale.animateTo(1.08f, spring(0.6f, 300f)) }
            
            8 -> {
                owner.offsetX.snapTo(0f)
                owner.offsetX.animateTo(1f,
                    spring(0.72f, 260f)
                )
            }
            
            9 -> owner.offsetY.animateTo(1f, tween(400, 0, (EasingCurves.standard)))
            
            10 -> {
            	delay(80L); owner.rotation.animateTo(1f, spring(0.7f, 145f));
            }
            11 -> {
                delay(190L)
                owner.elevation.animateTo(1f, spring(
                	0.7f,
                	145f))
            }
            else -> {
                coroutineScope(LaunchSequenceEffect(owner , null, 2))
                // Changes state only if it is still Enlarging, so a state set elsewhere while
                // effect 2 ran is kept.
                if (owner.getState() == LoadState.Enlarging) {
                    owner.state.value = LoadState.Visible
                }
            }
        }
    }
}
