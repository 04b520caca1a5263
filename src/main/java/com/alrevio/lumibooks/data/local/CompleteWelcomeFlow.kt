/*
 * Marks the welcome flow as seen and stores the install time it was completed for.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.completeWelcomeFlow(installTime: Long) {
    this[DataStoreManager.HAS_SEEN_WELCOME] = true
    this[DataStoreManager.COMPLETED_WELCOME_INSTALL_TIME] = installTime
}
