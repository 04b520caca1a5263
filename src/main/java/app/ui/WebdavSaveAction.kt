package app.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.domain.model.WebdavConfig
import kotlinx.coroutines.launch

/**
 * onClick handler that validates the WebDAV form and saves it (validateAndSave).
 *
 * In the invoke():
 * 1. Resets error flags
 * 2. Validates: host blank -> error, username blank -> error
 * 3. If valid: constructs new WebdavConfig with host.trim, username.trim, folder.trim (defaults to "LumiBooks")
 *    and the remaining settings of the current config
 * 4. Launches SettingsViewModel.updateWebdavConfig coroutine with saved config + password
 * 5. Calls onSaved callback
 */
class WebdavSaveAction(
    private val hostErrorState: MutableState<Boolean>,
    private val userErrorState: MutableState<Boolean>,
    private val hostState: MutableState<String>,
    private val userState: MutableState<String>,
    private val config: WebdavConfig,
    private val viewModel: SettingsViewModel,
    private val onSaved: () -> Unit,
    private val folderState: MutableState<String>,
    private val passwordState: MutableState<String>,
) : Function0<Unit> {

    override fun invoke() {
        // 1. Reset error flags
        hostErrorState.value = false
        userErrorState.value = false

        var valid = true

        // 2. Validate host
        if (hostState.value.isBlank()) {
            hostErrorState.value = true
            valid = false
        }

        // 3. Validate username
        if (userState.value.isBlank()) {
            userErrorState.value = true
            valid = false
        }

        if (!valid) return

        // 4. Trim values
        val trimmedHost = hostState.value.trim()
        val trimmedUsername = userState.value.trim()
        // The folder is trimmed but never required. When it is blank it falls back to "LumiBooks".
        val trimmedRoot = folderState.value.trim()

        // 5. Build config
        val savedConfig = WebdavConfig(
            true,
            trimmedHost,
            trimmedUsername,
            if (trimmedRoot.isEmpty()) "LumiBooks" else trimmedRoot,
            lastSyncTime = config.lastSyncTime,
            syncMode = config.syncMode,
            syncBookFiles = config.syncBookFiles,
            syncProfileAndSettings = config.syncProfileAndSettings,
            syncLibraryOrganization = config.syncLibraryOrganization,
            syncReadingData = config.syncReadingData
        )

        // 6. Save via SettingsViewModel
        val password = passwordState.value
        viewModel.viewModelScope.launch {
            viewModel.updateWebdavConfig(savedConfig, password)
        }
        // onSaved runs right after the launch, without waiting for updateWebdavConfig to finish or
        // succeed.
        onSaved()
    }
}
