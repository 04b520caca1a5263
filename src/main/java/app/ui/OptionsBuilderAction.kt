/*
 * Shows a menu of options anchored at the bounds held in stateSource by replacing the content of
 * dialogChannel, or, when it cannot, sets doneState to true. Each option becomes an item that is
 * marked selected when it equals selectedOption and that forwards the option to onSelect when
 * clicked. One more item, labelled title, is appended last.
 */
package app.ui

import androidx.compose.ui.geometry.Rect
import app.ui.glass.LiquidGlassMenuItem
import app.ui.glass.LiquidGlassMenuSpec

class OptionsBuilderAction(
    private val enabled: Boolean,
    private val dialogChannel: app.ui.glass.JobSlot?,
    private val weight: Float,
    private val options: List<String>,
    private val title: String,
    private val allowCustom: Boolean,
    private val stateSource: androidx.compose.runtime.MutableState<Any?>,
    private val selectedOption: String,
    private val onSelect: Function1<String, Unit>,
    private val doneState: androidx.compose.runtime.MutableState<Any?>
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // The menu is skipped when disabled, when there is no channel, or when the anchor is still
        // Rect.Zero.
        if (!enabled || dialogChannel == null || stateSource.value as Rect? == Rect.Zero) {
            doneState.value = true
        } else {
            val anchor = stateSource.value as Rect
            val previousItems = options.map { option ->
                LiquidGlassMenuItem(
                    label = option,
                    selected = option == selectedOption,
                    onClick = StringCallbackAction2(
                        kind = 0,
                        value = option,
                        callback = onSelect
                    )
                )
            }
            // The spec uses weight as the menu width, and the appended item's selected mark and
            // click callback both take allowCustom.
            dialogChannel.replace(
                LiquidGlassMenuSpec(
                    anchorBounds = anchor,
                    width = weight,
                    items = previousItems +
                        LiquidGlassMenuItem(
                            label = title,
                            selected = allowCustom,
                            onClick = BooleanCallback(onSelect, allowCustom)
                        )
                )
            )
        }
    }
}
