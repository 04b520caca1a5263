/*
 * Sets the Mineru mode to "disabled" and resets the stored consent version and acceptance time to
 * zero.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.disableMineru() {
        this[DataStoreManager.MINERU_MODE] = "disabled"
        this[DataStoreManager.MINERU_CONSENT_VERSION] = 0
        this[DataStoreManager.MINERU_CONSENT_ACCEPTED_AT] = 0L
    }
