/*
 * Shows the help screen for the TXT contents rules and leaves it through finish() on back. The
 * theme comes from a CurlPageState snapshot collected as Compose state, so a new snapshot
 * recolours the screen. The stored predictive-back setting is passed to the screen as it arrives.
 */
package com.alrevio.lumibooks.ui.reader

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.alrevio.lumibooks.data.local.DataStoreManager
import app.reader.TxtTocRuleHelpScreen
import app.startup.HiltActivity
import javax.inject.Inject
import text.BookUiState
import text.CurlPageState

/** The help screen of the TXT contents rules (activity kind 15). */
class TxtTocRuleHelpActivity : HiltActivity(15) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Taken once before setContent, so every recomposition collects the same source; its
        // isDark and theme fields drive ComposeLumiBooksTheme.
        val themeSnapshotSource = CurlPageState.snapshotOf(this)
        setContent {
            val themeSnapshot by themeSnapshotSource.collectAsState()
            // Reads true until the DataStoreManager flow emits its stored value, then follows each
            // later emission.
            val predictiveBack by dataStoreManager.predictiveBackEnabled.collectAsState(true)
            ComposeLumiBooksTheme(
                darkTheme = themeSnapshot.isDark,
                dynamicColor = false,
                appearanceTheme = themeSnapshot.theme,
            ) {
                TxtTocRuleHelpScreen(predictiveBack, onBack = { finish() })
            }
        }
    }
}
