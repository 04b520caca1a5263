/*
 * Hosts the Compose editor for one TXT book, named by the "txtUrl" extra, and tells the caller
 * whether the text was saved. The theme's darkness comes from darkModeState. onCreate seeds it
 * from the system night-mode bits and onConfigurationChanged updates it, so a switch delivered to
 * the activity recomposes the theme without rebuilding the screen. TxtEditorScreen does the
 * editing, and this activity turns its back and save callbacks into a result and finish().
 */
package com.alrevio.lumibooks.ui.reader

import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.alrevio.lumibooks.data.local.DataStoreManager
import app.reader.TxtEditorScreen
import app.startup.HiltActivity
import javax.inject.Inject
import text.BookUiState

/** The editor of a TXT book's text (activity kind 14); the extra "txtUrl" names the book. */
class TxtEditorActivity : HiltActivity(14) {
    /**
     * Being lateinit, reading this before injection has filled it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * Compose state that setContent reads, so writing a new value recomposes ComposeLumiBooksTheme
     * with the new darkness.
     */
    val darkModeState = mutableStateOf(false)

    override fun attachBaseContext(newBase: Context) {
        // Resources read later, such as resources.configuration in onCreate, come from this
        // wrapped context.
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Keeps only the night bits: a uiMode of 0x21 (normal type, night yes) masked with 0x30
        // gives 0x20, which equals UI_MODE_NIGHT_YES, so isDark is true.
        val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
        setContent {
            ComposeLumiBooksTheme(darkTheme = darkModeState.value, dynamicColor = false) {
                // When the extra is missing, an empty string is passed on instead of null.
                val txtUrl = intent.getStringExtra("txtUrl") ?: ""
                // Leaving the editor: after a save the result is RESULT_OK, so the reader reads
                // the book again; either way the editor closes.
                val finishEditor = remember(this) {
                    { saved: Boolean ->
                        if (saved) setResult(Activity.RESULT_OK)
                        // When saved is false no result is set, so the caller receives the default
                        // RESULT_CANCELED.
                        finish()
                    }
                }
                TxtEditorScreen(
                    onBack = { finishEditor(false) },
                    onSave = { finishEditor(true) },
                    txtUrl = txtUrl,
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDark = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        darkModeState.value = isDark
    }
}
