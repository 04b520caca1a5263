/*
 * Opens one settings detail page, chosen by the "category" extra that SettingsActivity's onDetail
 * puts on the intent; with no extra the page is "about". Colours follow the CurlPageState snapshot
 * collected inside setContent, not darkModeState. That field only mirrors the system night bit,
 * set in onCreate and again in onConfigurationChanged.
 */
package com.alrevio.lumibooks.ui.settings

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.startup.HiltActivity
import app.ui.DetailNavAction
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import com.alrevio.lumibooks.data.local.DataStoreManager
import javax.inject.Inject
import text.BookUiState
import text.CurlPageState

class DetailActivity : HiltActivity(0) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    val darkModeState = mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContent, so the window is already set to draw under
        // the system bars when content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
        // Read once, outside setContent, so recompositions reuse the same category.
        val category = intent.getStringExtra("category") ?: "about"
        val themeSnapshotSource = CurlPageState.snapshotOf(this)
        setContent {
            val themeSnapshot by themeSnapshotSource.collectAsState()
            ComposeLumiBooksTheme(
                darkTheme = themeSnapshot.isDark,
                dynamicColor = false,
                appearanceTheme = themeSnapshot.theme,
            ) {
                // Each navigation callback is a DetailNavAction built from this activity and its
                // own index: 0, 1 and 2 for the WebDAV config, storage books and external TTS
                // config parameters.
                DetailScreen(
                    category = category,
                    onBack = { finish() },
                    onWebdavConfig = DetailNavAction(this, 0),
                    onStorageBooks = DetailNavAction(this, 1),
                    onExternalTtsConfig = DetailNavAction(this, 2),
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Same night-mask test as onCreate, applied to the configuration handed in rather than to
        // resources.
        val isDark = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
    }
}
