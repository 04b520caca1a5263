/*
 * Stores the accepted privacy version, overwriting any earlier value, within a preferences edit.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAcceptedPrivacyVersion(version: Int) {
    this[DataStoreManager.ACCEPTED_PRIVACY_VERSION] = version
}
