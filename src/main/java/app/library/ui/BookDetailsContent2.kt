/*
 * Hosts the book details screen inside the app theme. BookDetailsContent collects appearance
 * settings as Compose state, using the given defaults until the first value arrives. It works out
 * dark mode and the theme name, passes them to AppTheme, and inside that places a back handler and
 * a full-size Surface around BookDetailsScreenContent. That function hands the book id and
 * callbacks remembered per activity to BookDetail.
 */
package app.library.ui

import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.glass.ThemeResolver
import app.theme.AppTheme
import app.ui.glass.ConditionalBackHandler
import com.alrevio.lumibooks.ui.bookshelf.BookDetailsActivity

@Composable
fun BookDetailsContent(activity: BookDetailsActivity, bookId: String) {
    val themeName = activity.settings().appTheme.collectAsState("lumi")
    val accentHex = activity.settings().appAccentColor.collectAsState("#E85D5D")
    val globalFontMode = activity.settings().globalFontMode.collectAsState("system")
    val liquidGlassTransparency = activity.settings().liquidGlassTransparency.collectAsState(0.55f)
    val liquidGlassHdrHighlightEnabled = activity.settings().liquidGlassHdrHighlightEnabled.collectAsState(false)
    val appearanceMode = activity.settings().darkMode.collectAsState("system")
    val eInkModeEnabled = activity.settings().eInkModeEnabled.collectAsState(false)
    val predictiveBackEnabled = activity.settings().predictiveBackEnabled.collectAsState(true)
    // E-ink mode always forces light. Otherwise "dark" and "light" win, and any other value, such
    // as the default "system", follows the night bits of the activity's current resource
    // configuration.
    val isSystemDarkMode = !eInkModeEnabled.value && when (appearanceMode.value) {
        "dark"   -> true
        "light"  -> false
        else     -> activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
    // The glass choice depends on e-ink mode and the current view. The resolved name also sets
    // AppTheme's second argument, which is true only for "material3".
    val darkTheme = ThemeResolver.resolveTheme(themeName.value, ThemeResolver.resolveGlass(eInkModeEnabled.value, LocalView.current as View))

    // HDR highlight is passed as on only while e-ink mode is off, so turning on e-ink overrides
    // that setting without changing it.
    AppTheme(
        isSystemDarkMode,
        darkTheme == "material3",
        darkTheme,
        accentHex.value,
        liquidGlassTransparency.value,
        liquidGlassHdrHighlightEnabled.value && !eInkModeEnabled.value,
        false,
        eInkModeEnabled.value,
        globalFontMode.value,
        null,
    ) {
        // Back closes the screen unless predictive back is on (then the system does).
        ConditionalBackHandler(predictiveBackEnabled.value) { activity.finish() }
        // The Surface fills all available space, so the detail content is drawn on the theme's
        // surface rather than on whatever lies behind it.
        Surface(Modifier.fillMaxSize()) {
            BookDetailsScreenContent(activity, bookId)
        }
    }
}

/**
 * Builds the book detail screen with back and open-notes callbacks that are remembered per activity.
 */
@Composable
fun BookDetailsScreenContent(activity: BookDetailsActivity, bookId: String) {
    // Reuse the remembered callbacks unless the activity changed.
    val onBack = remember(activity) { { activity.finish() } }
    // Any message from the notes-opening flow is shown as a short toast on this activity;
    // remembering by activity keeps the same callback across recompositions.
    val onOpenNotes = remember(activity) { openBookNotes(activity) { message -> android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show() } }
    BookDetail(bookId, onBack, onOpenNotes)
}
