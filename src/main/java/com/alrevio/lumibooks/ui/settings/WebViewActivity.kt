/*
 * Reads a title and an asset file name from the launching intent, picks light or dark from a
 * stored theme mode, and hands both to a composable that draws a header row above a WebView of
 * that asset. The base context is wrapped by BookUiState before onCreate runs. The theme choice is
 * made once in onCreate and captured by setContent, so a change to the stored mode shows only
 * after the activity is recreated. WebViewScaffold keeps no state of its own; leaving goes through
 * onClose, which here finishes the activity.
 */
package com.alrevio.lumibooks.ui.settings

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import app.startup.HiltActivity
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.theme.ComposeLumiBooksTheme
import text.BookUiState
import text.CurlPageState

/** Shows one of the bundled pages (terms, privacy, licences) from the app's assets. */
class WebViewActivity : HiltActivity(6) {

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    public override fun onCreate(resBundle: Bundle?) {
        super.onCreate(resBundle)
        // Missing extras fall back: no title gives an empty header, and no file gives
        // privacy.html.
        val title = intent.getStringExtra("title") ?: ""
        val file = intent.getStringExtra("file") ?: "privacy.html"
        val state = CurlPageState.load(this)
        // Masks uiMode down to its night bits so the comparison ignores the other mode flags.
        val isSystemDark = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        // Any themeMode other than "dark" or "light" follows the system; e.g. "auto" on a phone in
        // night mode gives isDark = true.
        val isDark = when (state.themeMode) {
            "dark" -> true
            "light" -> false
            else -> isSystemDark
        }
        setContent {
            ComposeLumiBooksTheme(darkTheme = isDark, dynamicColor = false, appearanceTheme = state.theme) {
                Box(Modifier.fillMaxSize().background(ThemeColors.background())) {
                    WebViewScaffold(title, file, onClose = { finish() }, darkMode = isDark)
                }
            }
        }
    }
}

/** A back button and the page title over a web view of the asset [file]. */
@Composable
fun WebViewScaffold(title: String, file: String, onClose: () -> Unit, darkMode: Boolean) {
    // Converted to an ARGB int here because WebView.setBackgroundColor takes an int color.
    val background = ThemeColors.background().toArgb()
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingSmall, vertical = Dimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.reader_back), onClose)
            Text(title, color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Medium)
        }
        // The factory runs once, when the view is first created, so recompositions with a
        // different file or darkMode do not reload the page.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // In dark mode the page is drawn over the theme's background instead of white.
                    if (darkMode) setBackgroundColor(background)
                    loadUrl("file:///android_asset/$file")
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
