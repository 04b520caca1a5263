/*
 * Shows the sponsor screen in a fixed light theme with no dynamic colour, and back finishes the
 * activity. Its base context is wrapped by BookUiState before creation. A DataStoreManager and a
 * GitHubContributorsClient are injected into lateinit fields.
 */
package com.alrevio.lumibooks.ui.settings

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.startup.HiltActivity
import com.alrevio.lumibooks.data.github.GitHubContributorsClient
import com.alrevio.lumibooks.data.local.DataStoreManager
import javax.inject.Inject
import text.BookUiState

class SponsorActivity : HiltActivity(5) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var gitHubContributorsClient: GitHubContributorsClient

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // darkTheme is false regardless of the system night mode.
            ComposeLumiBooksTheme(darkTheme = false, dynamicColor = false) {
                SponsorScreen(onBack = { finish() })
            }
        }
    }
}
