/*
 * Builds the bookshelf categories screen. BookshelfCategoriesContent reads appearance settings as
 * state, resolves dark mode and the theme name, and wraps the screen in AppTheme with a back
 * handler. BookshelfCategoriesScreenContent fills the space with a glass dialog host on the theme
 * background. Inside it, BookshelfCategoriesContent2 gives LibraryScreen callbacks that send
 * category and folder taps through CategoryNavigator.
 */
package app.library.ui

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.glass.ThemeResolver
import app.theme.AppTheme
import app.theme.ThemeColors
import app.ui.glass.ConditionalBackHandler
import app.ui.glass.LiquidGlassDialogHost as LiquidGlassScrim
import com.alrevio.lumibooks.ui.bookshelf.BookshelfCategoriesActivity

@Composable
fun BookshelfCategoriesContent(activity: BookshelfCategoriesActivity) {
    val themeName = activity.settings().appTheme.collectAsState("lumi")
    val accentHex = activity.settings().appAccentColor.collectAsState("#E85D5D")
    val globalFontMode = activity.settings().globalFontMode.collectAsState("system")
    val liquidGlassTransparency = activity.settings().liquidGlassTransparency.collectAsState(0.55f)
    val liquidGlassHdrHighlightEnabled = activity.settings().liquidGlassHdrHighlightEnabled.collectAsState(false)
    val appearanceMode = activity.settings().darkMode.collectAsState("system")
    val eInkModeEnabled = activity.settings().eInkModeEnabled.collectAsState(false)
    val predictiveBackEnabled = activity.settings().predictiveBackEnabled.collectAsState(true)
    // E-ink forces light, and "dark" forces dark. For any other mode except "light", such as the
    // default "system", this screen reads the activity's systemDarkMode state rather than the
    // resource configuration. For example, with "system" and systemDarkMode true, the result is
    // dark.
    val darkTheme = when {
        eInkModeEnabled.value -> false
        appearanceMode.value == "dark" -> true
        else -> appearanceMode.value != "light" && activity.systemDarkMode.value
    }
    // The same resolution as the details screen: the glass choice comes from e-ink mode and the
    // current view, and the resolved name also drives the material3 flag below.
    val actualThemeName = ThemeResolver.resolveTheme(themeName.value, ThemeResolver.resolveGlass(eInkModeEnabled.value, LocalView.current as View))
    // HDR highlight is suppressed while e-ink is on. The call passes nine arguments; the details
    // screen passes a tenth, null.
    AppTheme(
        darkTheme,
        actualThemeName == "material3",
        actualThemeName,
        accentHex.value,
        liquidGlassTransparency.value,
        liquidGlassHdrHighlightEnabled.value && !eInkModeEnabled.value,
        false,
        eInkModeEnabled.value,
        globalFontMode.value,
    ) {
        // Back closes the screen unless predictive back is on (then the system does).
        ConditionalBackHandler(predictiveBackEnabled.value) { activity.finish() }
        // The screen content is composed inside the theme, so it picks up the resolved colours and
        // fonts.
        BookshelfCategoriesScreenContent(activity)
    }
}

/**
 * Places the category content inside a liquid glass scrim (the host of its glass dialogs) filling
 * the available size, on the theme background.
 */
@Composable
fun BookshelfCategoriesScreenContent(activity: BookshelfCategoriesActivity) {
    LiquidGlassScrim(Modifier.fillMaxSize().background(ThemeColors.background()), null) {
        BookshelfCategoriesContent2(activity)
    }
}

/**
 * Each callback is remembered per activity. The navigator with kind 0 handles category taps, and
 * the one with kind 1 handles folder taps; finish closes this activity.
 */
@Composable
fun BookshelfCategoriesContent2(activity: BookshelfCategoriesActivity) {
    val onCategoryClick = remember(activity) { CategoryNavigator(activity, 0) }
    val onFolderClick = remember(activity) { CategoryNavigator(activity, 1) }
    val onFinish = remember(activity) { { activity.finish() } }
    LibraryScreen(onCategoryClick, onFolderClick, onFinish, null)
}
