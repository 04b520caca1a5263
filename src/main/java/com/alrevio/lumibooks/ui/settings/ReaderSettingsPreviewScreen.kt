/*
 * Shows one of three reader-settings destinations: the theme list, the theme editor or the page
 * animations. The choice comes from the mode string and the view model's editing state, and the
 * screen cross-fades between them. The view model supplies the read-only state that every page
 * draws and the callbacks each page is wired to. The host activity supplies the predictive-back
 * preference, which is published to everything below through LocalBackdropEnabled.
 */
package com.alrevio.lumibooks.ui.settings

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.GlassThemeDefaults
import app.theme.ThemeColors
import app.ui.PageAnimationSettingsPage
import app.ui.ReaderSettingsViewModel
import app.ui.ReaderTarget
import app.ui.SuiteListScreen
import app.ui.ThemeEditor
import app.ui.glass.ConditionalBackHandler
import app.ui.glass.LocalBackdropEnabled
import app.ui.glass.rememberBackdropFraction

/**
 * The reader-settings preview: the theme suites and their editor ("themes"), or the page
 * animations ("animations"). Written from the decompiled ReaderSettingsPreviewContent and
 * NavHostContent.
 */
@Composable
fun ReaderSettingsPreviewScreen(mode: String, onBack: () -> Unit) {
    // The cast requires the host to be ReaderSettingsPreviewActivity; any other context throws
    // ClassCastException here.
    val activity = LocalContext.current as ReaderSettingsPreviewActivity
    val editor: ReaderSettingsViewModel = viewModel()
    val state by editor.readonlyState.collectAsState()
    // Reads false until the preference first emits, so the first frames behave as if predictive
    // back were off.
    val predictiveBack by activity.dataStoreManager.predictiveBackEnabled.collectAsState(false)
    CompositionLocalProvider(LocalBackdropEnabled provides predictiveBack) {
        // Without predictive back, back finishes the activity here.
        ConditionalBackHandler(predictiveBack, onBack)
        // The editor counts as open only on the themes page; back then closes the editor first.
        val hasOpenThemeEditor = mode == "themes" && state.editingTheme != null
        rememberBackdropFraction(hasOpenThemeEditor, editor::closeEditor)
        // The mode wins over the editing state: "animations" always gives the animations page,
        // even while a theme is being edited. Any other mode without an open editor, even an
        // unknown one, falls to the theme list.
        val target = when {
            mode == "animations" -> ReaderTarget.ANIMATIONS
            hasOpenThemeEditor -> ReaderTarget.THEME_EDITOR
            else -> ReaderTarget.THEMES
        }
        // Read during composition, so with animations off the pages swap instantly instead of a
        // 220 ms fade-in over a 160 ms fade-out.
        val animate = GlassThemeDefaults.LocalAnimationsEnabled.current
        AnimatedContent(
            target,
            Modifier.fillMaxSize().background(ThemeColors.background()),
            transitionSpec = {
                if (animate) fadeIn(tween(220)) togetherWith fadeOut(tween(160)) else EnterTransition.None togetherWith ExitTransition.None
            },
            label = "readerSettingsDestination",
        ) { destination ->
            when (destination) {
                ReaderTarget.THEMES -> SuiteListScreen(
                    state, onBack, editor::beginEditing, editor::createTheme, editor::setActiveTheme,
                    editor::renameTheme, editor::deleteTheme, editor::moveTheme,
                )
                // The let guards the outgoing editor: during the fade after closing, this branch
                // can still compose while editingTheme is already null, and then it draws nothing.
                ReaderTarget.THEME_EDITOR -> state.editingTheme?.let { suite ->
                    ThemeEditor(
                        suite, state, editor::closeEditor, editor::previewTheme, editor::updateTheme,
                        editor::selectBackgroundColor, editor::addBackgroundColor, editor::addBackgroundPhoto,
                        editor::removeBackgroundPhoto,
                    )
                }
                ReaderTarget.ANIMATIONS -> PageAnimationSettingsPage(
                    state, onBack, editor::setAnimationMode, editor::previewAnimationDuration, editor::setAnimationDuration,
                )
            }
        }
    }
}
