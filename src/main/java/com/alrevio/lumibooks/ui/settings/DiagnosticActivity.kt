/*
 * Shows the diagnostic screen in a fixed light theme with no dynamic colour, and back finishes the
 * activity. Its base context is wrapped by BookUiState before creation. A DataStoreManager, a
 * ReportClient and a JobScope are injected into lateinit fields.
 */
package com.alrevio.lumibooks.ui.settings

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.startup.HiltActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import app.logging.JobScope
import app.logging.ReportClient
import javax.inject.Inject
import text.BookUiState

class DiagnosticActivity : HiltActivity(1) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var reportClient: ReportClient

    @Inject
    lateinit var jobScope: JobScope

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // darkTheme is fixed to false, so the system night mode never changes this screen's
            // colours.
            ComposeLumiBooksTheme(darkTheme = false, dynamicColor = false) {
                DiagnosticScreen(onBack = { finish() })
            }
        }
    }
}
