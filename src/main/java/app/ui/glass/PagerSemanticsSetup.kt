/*
 * One function class with two behaviours, chosen by whichever secondary constructor built it. Kind
 * 0 takes a PagerState and fills a semantics node: switch role, a toggle state taken from enabled,
 * and, when hasSemantics is set, a click action backed by CancelHandle. Kind 1 takes a
 * MainActivity and acts as a DisposableEffect body. It installs a ReaderActionCallback on the
 * activity and returns a SaveBrightnessCoroutine, or returns FallbackDisposeResult(2) when
 * disabled or when no activity is given.
 */
package app.ui.glass

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import app.ui.CancelHandle
import app.ui.SaveBrightnessCoroutine
import app.ui.effect.FallbackDisposeResult
import app.reader.ReaderActionCallback
import com.alrevio.lumibooks.MainActivity

/**
 * target holds either a PagerState or a MainActivity, and invoke casts it back according to kind.
 */
class PagerSemanticsSetup private constructor(
    val kind: Int,
    val enabled: Boolean,
    val hasSemantics: Boolean,
    val pageState: MutableState<Boolean>,
    val pageStateUpdated: MutableState<((Boolean) -> Unit)?>,
    val target: Any?,
) : (Any?) -> Any? {

    constructor(
        enabled: Boolean,
        mainActivity: MainActivity?,
        hasSemantics: Boolean,
        pageState: MutableState<Boolean>,
        pageStateUpdated: MutableState<((Boolean) -> Unit)?>,
    ) : this(1, enabled, hasSemantics, pageState, pageStateUpdated, mainActivity)

    constructor(
        enabled: Boolean,
        hasSemantics: Boolean,
        pagerState: PagerState,
        pageState: MutableState<Boolean>,
        pageStateUpdated: MutableState<((Boolean) -> Unit)?>,
    ) : this(0, enabled, hasSemantics, pageState, pageStateUpdated, pagerState)

    override fun invoke(scope: Any?): Any? {
        return when (kind) {
            0 -> {
                // The scope cast fails if a kind 0 instance is used outside a semantics block.
                val pagerState = target as PagerState?
                val receiver = scope as SemanticsPropertyReceiver
                receiver.role = Role.Switch
                val value = if (enabled) ToggleableState.On else ToggleableState.Off
                receiver.toggleableState = value
                if (hasSemantics) {
                    val action = AccessibilityAction(
                        null,
                        CancelHandle(
                            pagerState,
                            pageState,
                            pageStateUpdated,
                            19,
                        )
                    )
                    // The action replaces any OnClick action already set on this receiver.
                    receiver[SemanticsActions.OnClick] = action
                    return Unit
                }
                Unit
            }
            else -> {
                val mainActivity = target as MainActivity?
                scope as DisposableEffectScope
                // Both early exits return the same result and leave the activity's callback as it
                // was.
                if (!enabled) return FallbackDisposeResult(2)
                if (mainActivity == null) return FallbackDisposeResult(2)
                val callback = ReaderActionCallback(hasSemantics, pageState, pageStateUpdated, 5)
                // Overwrites any callback registered earlier on the activity.
                mainActivity.readerActionCallback = callback
                SaveBrightnessCoroutine(13, mainActivity, callback)
            }
        }
    }
}
