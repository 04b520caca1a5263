package app.ui

import com.alrevio.lumibooks.domain.model.CustomFontPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

/** What the reader-settings preview shows: the stored suites, backgrounds, fonts and page animations. */
data class ReaderSettingsState(
    val themeSuites: List<ReaderThemeSuite>,
    val activeSuiteId: String,
    /** The suite open in the theme editor, if any. */
    val editingSuiteId: String?,
    val backgroundPresets: List<ReaderBackgroundPreset>,
    val customFonts: List<CustomFontPreset>,
    val pageAnimationSettings: ReaderPageAnimationSettings,
    /** The page-turn animation in use: "slide", "scroll", "fade" or "curl". */
    val pageTransition: String,
    val eInkModeEnabled: Boolean,
) {
    /** The suite open in the editor, or null when the suite list shows. */
    val editingTheme: ReaderThemeSuite?
        get() = themeSuites.firstOrNull { it.id == editingSuiteId }

    /** The suite whose background the editor changes. */
    fun selectedSuite(): ReaderThemeSuite? = editingTheme
}

/** The pages of the reader-settings preview. */
enum class ReaderTarget { THEMES, THEME_EDITOR, ANIMATIONS }

/** The open panel of the theme editor; NONE shows the preview alone. */
enum class NavDirection { NONE, BACKGROUND, TEXT }
