/*
 * Saves the startup screen only after passing it through DataStoreManager.normalizeStartupScreen,
 * so the normalized form is what gets stored.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeStartupScreen(startupScreen: String) {
        set(DataStoreManager.STARTUP_SCREEN, DataStoreManager.normalizeStartupScreen(startupScreen))
    }
