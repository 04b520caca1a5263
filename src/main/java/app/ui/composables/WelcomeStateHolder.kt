/*
 * Reads three welcome settings from DataStoreManager on request and returns them together as
 * WelcomeFlags, keeping no state of its own. skipWelcomePage is filled from the language-setup
 * flag, so completing that setup alone makes it true.
 */
package app.ui.composables

import androidx.lifecycle.ViewModel
import app.ui.state.WelcomeFlags
import com.alrevio.lumibooks.data.local.DataStoreManager
import kotlinx.coroutines.flow.first

class WelcomeStateHolder(
    private val dataStoreManager: DataStoreManager,
) : ViewModel() {
    /**
     * Each flow is read once with first(), so the result is a snapshot and does not follow later
     * changes.
     */
    suspend fun loadWelcomeFlags(): WelcomeFlags {
        val installTime = dataStoreManager.completedWelcomeInstallTime.first()
        val splashEnabled = dataStoreManager.splashEnabled.first()
        val hasCompletedLanguageSetup = dataStoreManager.hasCompletedWelcomeLanguageSetup.first()
        return WelcomeFlags(welcomeCompletedInstallTime = installTime, splashEnabled = splashEnabled, skipWelcomePage = hasCompletedLanguageSetup)
    }
}
