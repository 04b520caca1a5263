/*
 * Runs one suspend step that writes a string setting through the view model's DataStoreManager,
 * chosen by an integer code. For some codes it then copies the current state with one field
 * replaced. A failed icon-style save shows a toast instead.
 */
package app.ui

import android.widget.Toast
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager

/**
 * Saves one setting, picked by [variant], to the data store and, for some
 * settings, copies the new value into the view model's state.
 */
class SaveSettingContinuation(
    private val viewModel: SettingsViewModel,
    private val value: String,
    private val variant: Int
) {
    /**
     * Each save call is awaited before any state update. So the state changes only after the store
     * call returns normally, and stays as it was if that call throws.
     */
    suspend fun invokeSuspend() {
        val dataStoreManager: DataStoreManager = viewModel.getDataStoreManager()
        when (variant) {
            0 -> {
                dataStoreManager.saveActiveHighlightPaletteId(value)
                // The copy replaces only activeHighlightPaletteId; every other field comes from
                // the state as read on this line.
                viewModel._state.value = viewModel._state.value.copy(activeHighlightPaletteId = value)
            }

            1 -> {
                // Codes 1, 2, 4, 6, 7, 8, 11 and the else branch only persist and leave _state
                // untouched.
                dataStoreManager.saveAppAccentColor(value)
            }

            2 -> {
                // saveAppIconStyle returns a Boolean; only false leads to a short toast built from
                // the view model's context.
                if (!dataStoreManager.saveAppIconStyle(value)) {
                    Toast.makeText(
                        viewModel.getContext(),
                        R.string.icon_style_change_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            3 -> {
                dataStoreManager.saveAppLanguage(value)
                viewModel._state.value = viewModel._state.value.copy(appLanguage = value)
            }

            4 -> {
                dataStoreManager.saveAppTheme(value)
            }

            5 -> {
                dataStoreManager.saveAvatarUri(value)
                viewModel._state.value = viewModel._state.value.copy(avatarUri = value)
            }

            6 -> {
                dataStoreManager.saveDarkMode(value)
            }

            7 -> {
                dataStoreManager.saveGlobalFontMode(value)
            }

            8 -> {
                dataStoreManager.saveMotionPreference(value)
            }

            9 -> {
                dataStoreManager.saveNickname(value)
                viewModel._state.value = viewModel._state.value.copy(nickname = value)
            }

            10 -> {
                dataStoreManager.saveReaderTheme(value)
                viewModel._state.value = viewModel._state.value.copy(readerTheme = value)
            }

            11 -> {
                dataStoreManager.saveStartupScreen(value)
            }

            else -> {
                // Any variant outside 0..11, negative ones included, falls through to saving the
                // WebDAV sync mode.
                dataStoreManager.saveWebdavSyncMode(value)
            }
        }
    }
}
