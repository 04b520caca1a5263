/*
 * Suspend helpers for the welcome screen's side effects: storing the e-ink choice before
 * restarting the activity, setting a reveal flag after a short pause, and passing a text selection
 * on.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.getSelectedText
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity
import kotlinx.coroutines.delay
import p0.w0_2

internal suspend fun recreateAfterEInkChange(
    activity: WelcomeActivity,
    isEnabled: Boolean,
) {
    // Both saves are awaited before recreate, so the new activity instance reads the updated e-ink
    // flag and a completed language setup.
    activity.dataStoreManager
        .saveEInkModeEnabled(isEnabled)
    activity.dataStoreManager
        .saveWelcomeLanguageSetupCompleted()
    activity.recreate()
}

internal suspend fun revealAfterDelay(skipDelay: Boolean, isRevealed: MutableState<Boolean>) {
    if (!skipDelay) {
        // The pause is 40 milliseconds, and skipDelay sets the flag at once.
        delay(40)
    }
    isRevealed.value = true
}

internal suspend fun copySelectionToClipboard(
    manager: w0_2,
    cancelSelection: Boolean,
) {
    var selectedText: AnnotatedString? = null
    // Password fields and empty selections are never copied
    if (!manager.n().selection.collapsed && manager.f !is PasswordVisualTransformation) {
        selectedText = manager.n().getSelectedText()
        if (cancelSelection) {
            // Collapses the selection to its far end while keeping the text, so a selection of
            // 3..8 becomes 8..8.
            val end = manager.n().selection.max
            manager.c.invoke(w0_2.e(manager.n().annotatedString, TextRange(end, end)))
            manager.q(e0.l0_2.None)
        }
    }
    if (selectedText != null) {
        manager.h?.a(u.b_2.a(selectedText))
    }
}
