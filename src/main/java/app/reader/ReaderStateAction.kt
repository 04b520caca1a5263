/*
 * Zero-argument action that runs one of three reader UI routines, picked by the constructor that
 * built it. Each constructor stores a variant number and its arguments in shared slots, and invoke
 * casts the slots back to their types. Variant 0 closes a dialog and resets its form, variant 1
 * applies or drops a theme-suite choice, and variant 2 submits text input to an InputViewModel.
 */
package app.reader

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.callbacks.BooleanCallback
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class ReaderStateAction private constructor(
    private val variant: Int,
    private val target: Any,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val fourth: Any,
    private val fifth: Any,
    private val sixth: Any,
) : () -> Unit {

    constructor(
        action: () -> Unit,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
    ) : this(0, action, first, second, third, fourth, fifth, sixth)

    /**
     * Parameter order differs from slot order: the generic state goes to slot four and the float
     * states to slots five and six, which the variant 1 casts rely on.
     */
    constructor(
        onApply: (List<Any?>) -> Unit,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fifth: MutableFloatState,
        sixth: MutableFloatState,
        fourth: MutableState<*>,
    ) : this(1, onApply, first, second, third, fourth, fifth, sixth)

    /**
     * Slots four to six hold the view model, the context and the result callback, so the casts in
     * the last branch depend on this order.
     */
    constructor(
        focusManager: FocusManager,
        viewModel: InputViewModel,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        context: Context,
        onResult: (Any?) -> Unit,
    ) : this(2, focusManager, first, second, third, viewModel, context, onResult)

    override fun invoke() {
        when (variant) {
            0 -> {
                val action = target as () -> Unit
                val visibleState = first as MutableState<Boolean>
                val flagState = second as MutableState<Boolean>
                val textState = third as MutableState<String>
                val labelState = fourth as MutableState<String>
                val listState = fifth as MutableState<List<Any?>>
                val confirmState = sixth as MutableState<Boolean>
                // The dialog is hidden before the action runs, and the flag, text, label, list and
                // confirmation are reset only after it returns.
                visibleState.value = false
                action()
                flagState.value = false
                textState.value = ""
                labelState.value = ""
                listState.value = emptyList()
                confirmState.value = false
            }
            1 -> {
                val onApply = target as (List<Any?>) -> Unit
                val selectedId = first as MutableState<String?>
                val applyAll = second as MutableState<Boolean>
                val suites = third as MutableState<List<ReaderThemeSuite>>
                val pending = fourth as MutableState<Any?>
                val offsetX = fifth as MutableFloatState
                val offsetY = sixth as MutableFloatState
                // Suite ids are sent only when a suite is selected and apply-all is set; with
                // apply-all off, the selection and offsets are still reset but the pending value
                // is kept.
                if (selectedId.value != null && applyAll.value) {
                    onApply(suites.value.map { it.id })
                }
                selectedId.value = null
                offsetX.floatValue = 0.0f
                offsetY.floatValue = 0.0f
                if (applyAll.value) {
                    pending.value = null
                }
            }
            else -> {
                val focusManager = target as FocusManager
                val viewModel = fourth as InputViewModel
                val context = fifth as Context
                val onResult = sixth as (Any?) -> Unit
                focusManager.clearFocus()
                // Text is read from the first state's TextFieldValue; the position and the limit
                // come from resolvePosition and resolveLimit on the other states.
                val currentText = (first.value as TextFieldValue).text
                val position = resolvePosition(second, first)
                val limit = resolveLimit(third)
                val callback = BooleanCallback(context, onResult, 1)
                viewModel.setInput(position, currentText, limit)
                val engine = viewModel.engine
                // Without an engine, nothing runs after setInput and the result callback is never
                // called.
                if (engine != null) {
                    val items = viewModel.items.toList()
                    // With no items, the callback reports false at once and no coroutine is
                    // launched.
                    if (items.isEmpty()) {
                        callback(false)
                    } else {
                        // The view model's current job is cancelled before a new processing run is
                        // launched in its scope.
                        viewModel.job?.cancel()
                        viewModel.viewModelScope.launch {
                            viewModel.process(callback, engine, items)
                        }
                    }
                }
            }
        }
    }
}
