/*
 * Composes one of three welcome-area bodies, chosen by mode. Mode 0 wraps a remembered
 * StateBoundContent over visibleState in a staggered section. Mode 1 shows the privacy panel and
 * any other mode shows the terms panel, each fed with visible and the current Boolean in
 * visibleState. Modes other than 0 never consult shouldExecute, so their bodies run on every
 * invocation.
 */
package app.reading.stats

import app.compose.lambda.ComposableLambdas
import app.compose.resources.TextResources
import app.compose.runtime.ComposeContext
import app.compose.runtime.ComposerCompanion
import app.compose.runtime.ObservableState
import app.ui.StateBoundContent
import app.ui.StateToggleAction
import app.reading.stats.StatisticsSection
import app.welcome.PrivacyPanel
import com.alrevio.lumibooks.R

class WelcomePanelContent(
    val mode: Int,
    val visibleState: ObservableState,
    val visible: Boolean
) : (Any, ComposeContext, Int) -> Unit {

    override fun invoke(scope: Any, composer: ComposeContext, flags: Int) {
        when (mode) {
            0 -> {
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // visible decides the staggered flag, and 3 is passed in the slot where the
                    // other sections pass their own constants.
                    val content = ComposableLambdas.rememberLambda(431731882, StateBoundContent(23, visibleState), composer)
                    StatisticsSection.staggered(visible, 3, null, content, composer, 3120, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val title = TextResources.string(R.string.welcome_privacy_title, composer)
                val text = TextResources.string(R.string.welcome_privacy_content, composer)
                // The state must hold a non-null Boolean, otherwise this cast throws.
                val booleanValue = visibleState.getValue() as Boolean
                var action = composer.rememberedValue()
                // The toggle is created once per slot and has no change key, so it keeps the
                // visibleState it was first built with even if a different state object is passed
                // later.
                if (action === ComposerCompanion.empty) {
                    val toggle = StateToggleAction(5, visibleState)
                    composer.updateRememberedValue(toggle)
                    action = toggle
                }
                PrivacyPanel.panel(title, text, visible, booleanValue, action as () -> Unit, composer, 24576)
            }
            else -> {
                val title = TextResources.string(R.string.welcome_terms_title, composer)
                val text = TextResources.string(R.string.welcome_terms_content, composer)
                val booleanValue = visibleState.getValue() as Boolean
                var action = composer.rememberedValue()
                // Mirrors the privacy branch but builds its StateToggleAction with 6, and it also
                // keeps its first visibleState.
                if (action === ComposerCompanion.empty) {
                    val toggle = StateToggleAction(6, visibleState)
                    composer.updateRememberedValue(toggle)
                    action = toggle
                }
                PrivacyPanel.panel(title, text, visible, booleanValue, action as () -> Unit, composer, 24576)
            }
        }
    }
}
