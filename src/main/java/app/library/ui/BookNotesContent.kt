/*
 * Builds the book-notes editor screen. It reads theme settings from the activity's data store as
 * Compose state and resolves dark mode and the theme variant from them. The editor content is then
 * wrapped in `AppTheme`. Below the theme, nested wrappers add back handling, a full-size `Surface`
 * and the notes screen, whose close action finishes the activity. The index and note id pass
 * unchanged down to `BookNotesScreen` as its start offset and the note to edit.
 */
package app.library.ui

import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.glass.ThemeResolver
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity
import app.ui.glass.ConditionalBackHandler
import app.theme.AppTheme

class BookNotesContent(
    private val activity: BookNotesActivity,
    private val index: Int,
    private val noteId: Long?,
) {
    @Composable
    operator fun invoke() {
        // Each setting starts at its given initial value until its flow emits, so the first frame
        // may render with these defaults; for example, the accent colour starts as `#E85D5D`.
        val appTheme = activity.dataStoreManager.appTheme.collectAsState(initial = "lumi")
        val appAccentColor = activity.dataStoreManager.appAccentColor.collectAsState(initial = "#E85D5D")
        val globalFontMode = activity.dataStoreManager.globalFontMode.collectAsState(initial = "system")
        val liquidGlassTransparency = activity.dataStoreManager.liquidGlassTransparency.collectAsState(initial = 0.55f)
        val liquidGlassHdrHighlightEnabled = activity.dataStoreManager.liquidGlassHdrHighlightEnabled.collectAsState(initial = false)
        val darkMode = activity.dataStoreManager.darkMode.collectAsState(initial = "system")
        val predictiveBackEnabled = activity.dataStoreManager.predictiveBackEnabled.collectAsState(initial = true)
        // Only "dark" and "light" force a mode; any other value, including "system", follows the
        // device setting.
        val currentDark = when (darkMode.value) {
            "dark" -> true
            "light" -> false
            else -> isSystemInDarkTheme()
        }
        // The glass result is resolved from the hosting view, and the theme name is resolved from
        // the stored theme and that result; a variant equal to "material3" turns on `isMaterial3`.
        val currentView2 = ThemeResolver.resolveGlass(false, LocalView.current as View)
        val themeVariant = ThemeResolver.resolveTheme(appTheme.value, currentView2)
        AppTheme(
            darkTheme = currentDark,
            isMaterial3 = themeVariant == "material3",
            themeName = themeVariant,
            accentColor = appAccentColor.value,
            liquidGlassTransparency = liquidGlassTransparency.value,
            liquidGlassHdrHighlightEnabled = liquidGlassHdrHighlightEnabled.value,
            fontMode = globalFontMode.value,
            content = {
                BookNoteEditorContent(activity = activity, predictiveBackEnabled = predictiveBackEnabled.value, startOffset = index, editNoteId = noteId)
            },
        )
    }
}

/**
 * Under the theme: back closes the activity unless predictive back is on (then the system does),
 * and the notes screen fills a surface.
 */
@Composable
fun BookNoteEditorContent(activity: BookNotesActivity, predictiveBackEnabled: Boolean, startOffset: Int, editNoteId: Long?) {
    ConditionalBackHandler(predictiveBackEnabled) { activity.finish() }
    // A fresh `BookNotesContent2` is built and invoked in place on each recomposition; it holds no
    // state of its own.
    BookNotesContent2(activity, startOffset, editNoteId)()
}

/**
 * The surface the notes screen fills.
 */
class BookNotesContent2(
    private val activity: BookNotesActivity,
    private val index: Int,
    private val noteId: Long?,
) {
    @Composable
    operator fun invoke() {
        // `fillMaxSize` makes the surface cover the whole window behind the notes screen.
        Surface(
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
        // Closing the screen finishes the whole activity; the view model comes from the activity.
        BookNotesScreen({ activity.finish() }, index, noteId)
    }
}
