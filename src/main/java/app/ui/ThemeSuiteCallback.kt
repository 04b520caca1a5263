/*
 * Callback object that feeds a picked or entered value into SettingsViewModel: it either updates
 * and persists the accent color or launches theme suite creation. Both paths end by clearing the
 * shared programaticAccentHexChange flag.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.domain.model.normalizeAppAccentHex
import kotlinx.coroutines.launch

// mode 0 handles a picked accent color, any other mode a list of entered values whose first item is a name
private class ThemeSuiteCallback(
        viewModel: SettingsViewModel,
        programaticAccentHexChange: MutableState<Boolean>,
        mode: Int
) : (Any?) -> Unit {
    private val viewModel = viewModel
    private val programaticAccentHexChange = programaticAccentHexChange
    private val mode = mode

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val normalized = normalizeAppAccentHex(value as String)
                // State and storage change only when the normalized hex differs, so picking the
                // current color again saves nothing.
                if (viewModel.state.value.accentHex != normalized) {
                    viewModel.state.value = viewModel.state.value.copy(accentHex = normalized)
                    viewModel.viewModelScope.launch { viewModel.saveAccentHex(normalized) }
                }
                programaticAccentHexChange.value = false
            }
            else -> {
                // Only the first entry is used as the name; an empty list throws here before
                // anything is launched.
                @Suppress("UNCHECKED_CAST")
                val name = (value as List<String>)[0]
                viewModel.viewModelScope.launch { viewModel.createThemeSuite(name) }
                programaticAccentHexChange.value = false
            }
        }
    }
}
