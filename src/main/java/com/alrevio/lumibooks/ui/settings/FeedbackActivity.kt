/*
 * Shows the feedback screen that SettingsActivity opens from its onFeedback callback. It uses a
 * fixed light theme with no dynamic colour, and back finishes the activity. The base context is
 * wrapped by BookUiState before any resources are read.
 */
package com.alrevio.lumibooks.ui.settings

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.startup.HiltActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import javax.inject.Inject
import text.BookUiState

class FeedbackActivity : HiltActivity(2) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            ComposeLumiBooksTheme(darkTheme = false, dynamicColor = false) {
                FeedbackScreen(onBack = { finish() })
            }
        }
    }
}
