/*
 * Hosts the main settings screen and routes its callbacks to other settings activities. onFeedback
 * starts FeedbackActivity, onDetail starts DetailActivity with a "category" extra, and
 * onReaderSettings starts ReaderSettingsPreviewActivity with a "mode" extra. Each launch goes
 * through startActivity, so no result comes back here. Colours follow the collected CurlPageState
 * snapshot, while darkModeState mirrors the system night bit from onCreate and
 * onConfigurationChanged.
 */
package com.alrevio.lumibooks.ui.settings

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.content.Context
import android.content.Intent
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

class SettingsActivity : HiltActivity(4) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    val darkModeState = mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Initialize darkModeState from the current configuration
        val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
        // Created before setContent, so the collected source stays the same across recompositions.
        val themeSnapshotSource = CurlPageState.snapshotOf(this)
        setContent {
            val themeSnapshot by themeSnapshotSource.collectAsState()
            ComposeLumiBooksTheme(
                darkTheme = themeSnapshot.isDark,
                dynamicColor = false,
                appearanceTheme = themeSnapshot.theme,
            ) {
                SettingsScreen(
                    onFeedback = {
                        startActivity(Intent(this@SettingsActivity, FeedbackActivity::class.java))
                    },
                    onDetail = { category ->
                        startActivity(
                            Intent(this@SettingsActivity, DetailActivity::class.java).apply {
                                // DetailActivity reads this key and falls back to "about" when it
                                // is absent.
                                putExtra("category", category)
                            },
                        )
                    },
                    onReaderSettings = { mode ->
                        startActivity(
                            Intent(this@SettingsActivity, ReaderSettingsPreviewActivity::class.java).apply {
                                // ReaderSettingsPreviewActivity reads this key and falls back to
                                // "themes" when it is absent.
                                putExtra("mode", mode)
                            },
                        )
                    },
                    onCurrentChapterTxtReadSet = { },
                    onUpdate = { },
                    onBack = { finish() }
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps darkModeState equal to the night bit of each configuration delivered here.
        val isDark = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
    }
}
