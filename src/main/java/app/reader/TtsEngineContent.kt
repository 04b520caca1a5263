/*
 * Draws the text-to-speech engine picker from settingsState as a column of switch rows: the AI
 * model, the system default, an optional error row, then one row per entry in settings.engines. A
 * row is checked when settings.selectedModel equals its model. Toggling a row calls
 * viewModel.select with that model and ignores the new checked value, so toggling a checked row
 * selects it again.
 */
package app.reader

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.SettingsState
import app.ui.SettingsViewModel
import app.ui.SwitchRow
import app.tts.AiModel
import app.tts.AndroidEngine
import app.tts.SystemModel
import com.alrevio.lumibooks.R

@Composable
fun TtsEngineContent(
    enabled: Boolean,
    viewModel: SettingsViewModel,
    context: Context,
    isError: Boolean,
    description: String,
    settingsState: State<SettingsState>,
    dialogState: MutableState<Any?>
) {
    // heightIn caps the column at 440 dp, and verticalScroll lets a longer engine list scroll
    // inside that height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 440.dp)
            .verticalScroll(rememberScrollState())
    ) {
        val settings = settingsState.value
        val isAi = settings.selectedModel == AiModel.INSTANCE
        val isSystem = settings.selectedModel == SystemModel.INSTANCE
        SwitchRow(
            title = stringResource(R.string.tts_engine_ai_model),
            description = if (enabled) null else stringResource(R.string.tts_engine_ai_not_configured),
            checked = isAi,
            onCheckedChange = { viewModel.select(AiModel.INSTANCE) }
        )
        SwitchRow(
            title = stringResource(R.string.tts_engine_system_default),
            checked = isSystem,
            onCheckedChange = { viewModel.select(SystemModel.INSTANCE) }
        )
        // The error row is always drawn checked and ignores toggles, so it only displays
        // description.
        if (isError) SwitchRow(
            title = stringResource(R.string.tts_engine_unavailable),
            description = description,
            checked = true,
            onCheckedChange = { }
        )
        for (entry in settings.engines) {
            // A new AndroidEngine built from entry.name serves both for the equality check and as
            // the value passed to select.
            val engineInfo = AndroidEngine(entry.name)
            val isSelected = settings.selectedModel == engineInfo
            SwitchRow(
                title = entry.label,
                description = entry.name,
                checked = isSelected,
                onCheckedChange = { viewModel.select(engineInfo) }
            )
        }
    }
}
