package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.set

/**
 * Overwrites any previously accepted version with no ordering check.
 */
private fun MutablePreferences.saveAcceptedPrivacyVersion(version: Int) {
    this[DataStoreManager.ACCEPTED_PRIVACY_VERSION] = version
}
