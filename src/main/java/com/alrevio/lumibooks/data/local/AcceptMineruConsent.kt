/*
 * Records the accepted consent version and its acceptance time, clamping a negative value to zero,
 * so -3 is stored as 0.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.acceptMineruConsent(version: Int, acceptedAt: Long) {
    this[DataStoreManager.MINERU_CONSENT_VERSION] = version.coerceAtLeast(0)
    this[DataStoreManager.MINERU_CONSENT_ACCEPTED_AT] = acceptedAt.coerceAtLeast(0L)
}
