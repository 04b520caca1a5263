/*
 * Watches an InteractionSource and reduces its start and end interactions to one Boolean state,
 * with kind choosing whether presses, hovers or focus are tracked. invoke suspends while the
 * interactions flow is collected, so the caller runs it in a coroutine for as long as the state
 * should follow the source.
 */
package app.animation2

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Mirrors the interactions of [source] into [value]; [kind] 0 tracks presses (latest only),
 * 1 tracks hover and any other kind tracks focus.
 */
internal class StateCollector(private val kind: Int, private val source: InteractionSource, val value: MutableState<Boolean>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            // collectLatest cancels the handler for an earlier interaction when a newer one
            // arrives, so value reflects the latest press event.
            0 -> source.interactions.collectLatest {
                // Interactions of other types leave value as it is.
                when (it) {
                    is PressInteraction.Press -> value.value = true
                    is PressInteraction.Release, is PressInteraction.Cancel -> value.value = false
                }
            }
            1 -> source.interactions.collect {
                when (it) {
                    is HoverInteraction.Enter -> value.value = true
                    is HoverInteraction.Exit -> value.value = false
                }
            }
            else -> source.interactions.collect {
                when (it) {
                    is FocusInteraction.Focus -> value.value = true
                    is FocusInteraction.Unfocus -> value.value = false
                }
            }
        }
    }
}
