/*
 * Records whether the welcome language setup step has been completed.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveWelcomeLanguageSetupCompleted(completed: Boolean) {
    this[DataStoreManager.HAS_COMPLETED_WELCOME_LANGUAGE_SETUP] = completed
}
