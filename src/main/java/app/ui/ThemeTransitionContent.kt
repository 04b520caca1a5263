/*
 * Dispatches the reader settings panel's animated content by target. It forwards the shared
 * settings state, plus the subset of callbacks that page uses, to one of three page composables.
 * The theme page is drawn only after a theme suite has been resolved.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

/**
 * Content of the reader settings panel's `AnimatedContent`: renders the page that belongs
 * to the given [ReaderTarget].
 *
 * The theme page uses the suite from [themeState] and falls back to the one held in
 * [stateHolder]; when neither is available it renders nothing.
 */
class ThemeTransitionContent(
    val themeState: ReaderSettingsState,
    val onBack: () -> Unit,
    val onOpenSettings: (ReaderTarget) -> Unit,
    val onFontSize: (Float, Float) -> Unit,
    val onLineSpacing: (Float, Float) -> Unit,
    val onThemeSelect: () -> Unit,
    val onBrightness: (Float) -> Unit,
    val onMargin: (Float) -> Unit,
    val onAlignment: (TextAlignmentMode) -> Unit,
    val onPageTurn: (PageTurnMode) -> Unit,
    val onScroll: (Boolean) -> Unit,
    val onHighlight: () -> Unit,
    val onBookmark: (String) -> Unit,
    val onSearch: (String) -> Unit,
    val onShare: (String) -> Unit,
    val onTranslate: (String, String) -> Unit,
    val onNotes: (String) -> Unit,
    val onDismiss: (String, String) -> Unit,
    val stateHolder: MutableState<Any?>,
) : (AnimatedContentScope, ReaderTarget, Composer, Int) -> Unit {
    /**
     * Each target draws exactly one page, passing it this call's composer with changed = 0.
     */
    override fun invoke(scope: AnimatedContentScope, target: ReaderTarget, composer: Composer, expressionId: Int) {
        when (target) {
            ReaderTarget.FontSettings ->
                FontSettingsPage(
                    state = themeState,
                    onBack = onBack,
                    onOpenThemeSettings = onOpenSettings,
                    onFontSizeChange = onFontSize,
                    onLineSpacingChange = onLineSpacing,
                    composer = composer,
                    changed = 0,
                )
            ReaderTarget.ThemeSettings -> {
                // `as` binds tighter than ?:, so the fallback is stateHolder.value cast to a
                // nullable ReaderThemeSuite. A null holder value yields null and nothing is drawn.
                // A non-null value of any other type throws ClassCastException instead of falling
                // through.
                val theme = themeState.currentThemeSuite() ?: stateHolder.value as ReaderThemeSuite?
                theme?.let {
                    // Brightness and margin are taken from themeState, not from the resolved
                    // suite, so they are the same whichever source supplied the theme.
                    ThemeSettingsPage(
                        theme = it,
                        brightness = themeState.brightness,
                        margin = themeState.margin,
                        onThemeSelected = onThemeSelect, onBrightnessChange = onBrightness, onMarginChange = onMargin, onAlignmentChange = onAlignment, onPageTurnModeChange = onPageTurn, onScrollSettingChange = onScroll, onHighlightAction = onHighlight, composer = composer, changed = 0)
                }
            }
            // The More page receives the String-typed callbacks, including the two-argument
            // onTranslate and onDismiss, and shares onBack with the font page.
            ReaderTarget.More -> MoreSettingsPage(state = themeState, onBack = onBack, onBookmark = onBookmark, onSearch = onSearch, onShare = onShare, onTranslate = onTranslate, onNotes = onNotes, onDismiss = onDismiss, composer = composer, changed = 0)
        }
    }
}
