/*
 * Writes the accepted terms version into mutable preferences, replacing any stored value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAcceptedTermsVersion(version: Int) {
    this[DataStoreManager.ACCEPTED_TERMS_VERSION] = version
}
