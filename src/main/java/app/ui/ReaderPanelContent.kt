/*
 * Keeps the reader's theme suite, presets, background preset, action callbacks, font state and
 * panel list, so an animated transition can draw the settings panel for whichever direction it
 * targets. renderPanel receives the target direction from the transition. It then wraps
 * ReaderThemeComposable in ReaderScreenContent, passing every stored value unchanged together with
 * that direction.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

internal class ReaderPanelContent(
    private val themeSuite: ReaderThemeSuite,
    private val presets: List<*>,
    private val backgroundPreset: ReaderBackgroundPreset,
    private val onFirstAction: (Any?) -> Any?,
    private val onSecondAction: (Any?) -> Any?,
    private val onThirdAction: (Any?) -> Any?,
    private val onFourthAction: (Any?) -> Any?,
    private val state: FontCallback,
    private val onDismiss: () -> Any?,
    private val panels: List<*>
) {

    @Composable
    fun renderPanel(scope: AnimatedContentScope, targetPanel: NavDirection) {
        // For NONE nothing is composed, so that target leaves the slot empty.
        if (targetPanel != NavDirection.NONE) {
            app.ui.ReaderScreenContent(
                content = {
                    ReaderThemeComposable(
                        direction = targetPanel,
                        themeSuite = themeSuite,
                        presets = presets,
                        backgroundPreset = backgroundPreset,
                        onFirstAction = onFirstAction,
                        onSecondAction = onSecondAction,
                        onThirdAction = onThirdAction,
                        onFourthAction = onFourthAction,
                        state = state,
                        onDismiss = onDismiss,
                        panels = panels
                    )
                }
            )
        }
    }
}
