package app.library.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import appearance.ThemeResolver
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity
import app.ui.glass.LiquidGlassDialog
import app.theme.AppTheme

/**
 * Root content of the notes activity: applies the user's theme settings, then shows the note
 * editor.
 */
class BookNotesContent(
    private val activity: BookNotesActivity,
    private val index: Int,
    private val noteId: Long?,
) {
    @Composable
    operator fun invoke() {
        // The initial values are used only until each settings flow emits, so the first frame uses
        // these defaults.
        val appTheme = activity.settingsRepository.appTheme.collectAsState(initial = "lumi")
        val appAccentColor = activity.settingsRepository.appAccentColor.collectAsState(initial = "#E85D5D")
        val globalFontMode = activity.settingsRepository.globalFontMode.collectAsState(initial = "system")
        val liquidGlassTransparency = activity.settingsRepository.liquidGlassTransparency.collectAsState(initial = 0.55f)
        val liquidGlassHdrHighlightEnabled = activity.settingsRepository.liquidGlassHdrHighlightEnabled.collectAsState(initial = false)
        val darkMode = activity.settingsRepository.darkMode.collectAsState(initial = "system")
        val predictiveBackEnabled = activity.settingsRepository.predictiveBackEnabled.collectAsState(initial = true)
        // Any value other than "dark" or "light" follows the system setting.
        val currentDark = when (darkMode.value) {
            "dark" -> true
            "light" -> false
            else -> isSystemInDarkTheme()
        }
        val currentView2 = ThemeResolver.resolve(view = LocalView.current)
        // Dynamic (Monet) colour is on only when the picked variant is "material3".
        val themeVariant = ThemeResolver.pick(appTheme.value, currentView2)
        AppTheme(
            darkTheme = currentDark,
            useMonet = themeVariant == "material3",
            themeVariant = themeVariant,
            accentColorHex = appAccentColor.value,
            transparency = liquidGlassTransparency.value,
            liquidGlassHdrHighlightEnabled = liquidGlassHdrHighlightEnabled.value,
            fontMode = globalFontMode.value,
            content = {
                BookNoteEditorContent(activity = activity, predictiveBackEnabled = predictiveBackEnabled.value, startOffset = index, editNoteId = noteId)
            },
        )
    }
}

/**
 * Dialog form: the notes screen fills a LiquidGlassDialog.
 */
class BookNotesContent2(
    private val activity: BookNotesActivity,
    private val index: Int,
    private val noteId: Long?,
) {
    @Composable
    operator fun invoke() {
        LiquidGlassDialog(
            modifier = Modifier.fillMaxSize(),
            content = { BookNotesContent3(activity, index, noteId)() },
        )
    }
}

class BookNotesContent3(
    private val activity: BookNotesActivity,
    private val index: Int,
    private val noteId: Long?,
) {
    @Composable
    operator fun invoke() {
        // Closing the screen finishes the whole activity; the last argument is always null here.
        BookNotesScreen({ activity.finish() }, index, noteId, null)
    }
}
