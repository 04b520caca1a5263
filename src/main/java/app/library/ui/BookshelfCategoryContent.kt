/*
 * Themes and hosts the screen that lists one bookshelf category's books. Each settings flow is
 * collected with a fixed initial value, so the first frame renders before the stored values
 * arrive. The dark mode, display profile and theme name derived from those settings are passed to
 * AppTheme. Inside AppTheme, PredictiveBackHost sets up back handling, and CategoryBooksSurface
 * draws the background and routes back and book opening to the activity.
 */
package app.library.ui

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.glass.ThemeResolver
import app.library.LibraryViewModel
import app.theme.AppTheme
import app.theme.ThemeColors
import app.ui.glass.ConditionalBackHandler
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoryBooksActivity

@Composable
fun BookshelfCategoryContent(
    activity: BookshelfCategoryBooksActivity,
    viewModel: LibraryViewModel,
) {
    val appTheme = activity.settings.appTheme.collectAsState(initial = "lumi")
    val accentColor = activity.settings.appAccentColor.collectAsState(initial = "#E85D5D")
    val fontMode = activity.settings.globalFontMode.collectAsState(initial = "system")
    val glassTransparency = activity.settings.liquidGlassTransparency.collectAsState(initial = 0.55f)
    val glassHdrHighlight = activity.settings.liquidGlassHdrHighlightEnabled.collectAsState(initial = false)
    val darkMode = activity.settings.darkMode.collectAsState(initial = "system")
    val eInkMode = activity.settings.eInkModeEnabled.collectAsState(initial = false)
    val predictiveBackEnabled = activity.settings.predictiveBackEnabled.collectAsState(initial = true)
    // E-ink screens always use the light theme.
    val darkTheme = if (!eInkMode.value) {
        // "dark" and "light" force the mode. Any other value, including the initial "system",
        // follows the activity's system dark mode state.
        when (darkMode.value) {
            "dark" -> true
            "light" -> false
            else -> activity.systemDarkMode.value
        }
    } else {
        false
    }
    // The display profile depends on e-ink mode and the current view. The theme name is then
    // resolved from the chosen theme and that profile, and a result of "material3" switches
    // AppTheme to Material 3.
    val displayProfile = ThemeResolver.resolveGlass(eInkMode.value, LocalView.current as View)
    val resolvedTheme = ThemeResolver.resolveTheme(appTheme.value, displayProfile)
    // The HDR highlight is turned off in e-ink mode even when its setting is on.
    AppTheme(
        darkTheme = darkTheme,
        isMaterial3 = resolvedTheme == "material3",
        themeName = resolvedTheme,
        accentColor = accentColor.value,
        liquidGlassTransparency = glassTransparency.value,
        liquidGlassHdrHighlightEnabled = glassHdrHighlight.value && !eInkMode.value,
        eInkModeEnabled = eInkMode.value,
        fontMode = fontMode.value,
    ) {
        PredictiveBackHost(activity = activity, enabled = predictiveBackEnabled.value) {
            CategoryBooksSurface(viewModel, activity)
        }
    }
}

/** [content], whose back closes [activity] unless predictive back is [enabled] (then the system does). */
@Composable
fun PredictiveBackHost(activity: ComponentActivity, enabled: Boolean, content: @Composable () -> Unit) {
    ConditionalBackHandler(enabled) { activity.finish() }
    content()
}

@Composable
fun CategoryBooksSurface(
    viewModel: LibraryViewModel,
    activity: BookshelfCategoryBooksActivity,
) {
    Box(modifier = Modifier.fillMaxSize().background(ThemeColors.background())) {
        // Both lambdas are remembered per activity, so CategoryBooksScreen gets the same callbacks
        // across recompositions.
        val onBack = remember(activity) { { activity.finish() } }
        val onOpenBook = remember(activity) { { book: Book -> activity.openBook(book) } }
        CategoryBooksScreen(viewModel, activity.category, onBack, onOpenBook)
    }
}
