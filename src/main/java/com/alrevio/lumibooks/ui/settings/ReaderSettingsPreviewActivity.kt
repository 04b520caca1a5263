/*
 * Previews reader appearance settings in the mode named by the "mode" extra, which
 * SettingsActivity's onReaderSettings supplies; with no extra the mode is "themes". The theme
 * follows the CurlPageState snapshot, collected as Compose state so that a new snapshot recomposes
 * the preview. darkModeState tracks the system night bit through onCreate and
 * onConfigurationChanged.
 */
package com.alrevio.lumibooks.ui.settings

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.startup.HiltActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import com.alrevio.lumibooks.data.local.DataStoreManager
import javax.inject.Inject
import text.BookUiState
import text.CurlPageState

class ReaderSettingsPreviewActivity : HiltActivity(3) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    val darkModeState = mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
        // Read once in onCreate, outside setContent, so recompositions reuse the same mode.
        val mode = intent.getStringExtra("mode") ?: "themes"
        val themeSnapshotSource = CurlPageState.snapshotOf(this)
        setContent {
            val themeSnapshot by themeSnapshotSource.collectAsState()
            ComposeLumiBooksTheme(
                darkTheme = themeSnapshot.isDark,
                dynamicColor = false,
                appearanceTheme = themeSnapshot.theme,
            ) {
                ReaderSettingsPreviewScreen(
                    mode = mode,
                    onBack = { finish() },
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night bits of 0x10 (UI_MODE_NIGHT_NO) give false here, and 0x20 gives true.
        val isDark = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
    }
}
