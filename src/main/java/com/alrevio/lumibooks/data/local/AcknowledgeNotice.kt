/*
 * Adds a notice id to the stored set of acknowledged ids. A missing set starts empty, and adding
 * an id twice keeps one copy.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.acknowledgeNotice(normalized: String) {
    val ids = this[DataStoreManager.ACKNOWLEDGED_NOTICE_IDS] ?: emptySet()
    this[DataStoreManager.ACKNOWLEDGED_NOTICE_IDS] = ids + normalized
}
