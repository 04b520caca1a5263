/*
 * Builds the content lambda for an animated page switcher, mapping each WelcomePage to one
 * PageCursor screen and wiring up that screen's callbacks. Callbacks that capture the shared
 * setup-completed state are created with remember, so they survive recomposition and are rebuilt
 * only when their keys change.
 */
package app.ui.composables

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.StateToggleAction

internal fun welcomePageContent(
    startButtonTitle: String,
    showStartMiddleButton: Boolean,
    isLargeEInkActive: Boolean,
    onPrimaryAction: (WelcomePrimaryAction, Boolean) -> Unit,
    isEInkModeEnabled: Boolean,
    hasCompletedWelcomeLanguageSetup: MutableState<Boolean>,
    languageOptions: List<WelcomeLanguageOption>,
    isLoading: Boolean,
    onFinish: () -> Unit,
    onSkipLanguage: () -> Unit,
    onSaveLanguage: () -> Unit,
): @Composable AnimatedContentScope.(WelcomePage) -> Unit = { page ->
    when (page) {
        WelcomePage.START ->
            PageCursor.showStartPage(
                title = startButtonTitle,
                showPrimaryButton = showStartMiddleButton,
                isLargeEInkActive = isLargeEInkActive,
                onPrimaryAction = onPrimaryAction,
            )

        WelcomePage.SLIDE -> {
            val onNext =
                remember(hasCompletedWelcomeLanguageSetup, languageOptions) {
                    LanguageSelectionLambda(languageOptions, hasCompletedWelcomeLanguageSetup, 0)
                }
            PageCursor.showSlidePage(
                isLargeEInkActive = isLargeEInkActive,
                isEInkModeEnabled = isEInkModeEnabled,
                onNext = onNext,
            )
        }

        WelcomePage.LANGUAGE -> {
            val onBack =
                remember(hasCompletedWelcomeLanguageSetup, languageOptions) {
                    LanguageSelectionLambda(languageOptions, hasCompletedWelcomeLanguageSetup, 1)
                }
            // Keyed only on the state, since this callback does not capture languageOptions.
            val onNext =
                remember(hasCompletedWelcomeLanguageSetup) {
                    StateToggleAction(7, hasCompletedWelcomeLanguageSetup)
                }
            PageCursor.showLanguagePage(
                isLargeEInkActive = isLargeEInkActive,
                isEInkModeEnabled = isEInkModeEnabled,
                isLoading = isLoading,
                onBack = onBack,
                onNext = onNext,
                onFinish = onFinish,
            )
        }

        // On this page the skip and save callbacks serve as back and next. onFinish is passed only
        // on the LANGUAGE page, and isEInkModeEnabled only on SLIDE and LANGUAGE.
        WelcomePage.PURCHASE -> {
            PageCursor.showFinalPage(
                isLargeEInkActive = isLargeEInkActive,
                isLoading = isLoading,
                onBack = onSkipLanguage,
                onNext = onSaveLanguage,
            )
        }
    }
}
