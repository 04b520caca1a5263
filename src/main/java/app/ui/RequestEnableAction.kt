/*
 * Decides, each time it is invoked, whether to raise the enabled flag or to lower it and send the
 * current precision mode onward.
 */
package app.ui

import app.book.importer.MineruMode
import app.ui.SettingsState
import app.ui.SettingsViewModel
import androidx.compose.runtime.MutableState

class RequestEnableAction(
    private val directSet: Boolean,
    private val precisionState: MutableState<MineruMode>,
    private val apiKeyState: MutableState<String>,
    private val uiState: MutableState<SettingsState>,
    private val enabledState: MutableState<Boolean>,
    private val precisionOut: MutableState<MineruMode>,
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        // Precise mode with a blank API key while not busy is the only case that raises the flag.
        if (precisionState.value == MineruMode.PRECISE && apiKeyState.value.isBlank() && !uiState.value.busy) {
            enabledState.value = true
        } else {
            enabledState.value = false
            // directSet picks where the mode goes: it is either copied into precisionOut or handed
            // to applyMineruMode.
            if (directSet) precisionOut.value = precisionState.value
            else applyMineruMode(viewModel, apiKeyState, enabledState, precisionState.value, false)
        }
    }
}
