/*
 * Runs one of several suspend actions chosen by kind, with owner as the object acted on and id as
 * its long argument; the two-argument constructor fixes kind 1.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Suspend actions selected by [kind]; [id] carries the long argument each one needs. */
class ReaderSuspendLambda(
    val owner: Any?,
    val id: Long,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(id: Long, handler: l2.m0_2) : this(handler, id, 1)

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                val updateId = id
                val viewModel = owner as SettingsViewModel
                viewModel.dataStoreManager.ignoreAppUpdate(updateId)
                viewModel.refresh()
            }
            1 -> {
                // Wait out the timeout, then fail the pending pointer await.
                delay(id - 8L)
                delay(8L)
                (owner as l2.m0_2).j?.resumeWithException(PointerEventTimeoutCancellationException(id))
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val trajectory = owner as Animatable<Offset, *>
                // id holds the packed bits of the target Offset, and animateTo suspends until the
                // animation ends or is cancelled.
                trajectory.animateTo(Offset(id), p0.i0_2.d)
            }
            else -> (owner as r3.g_2).h.b(id)
        }
    }
}
