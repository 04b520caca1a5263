/*
 * Suspend edit function that overwrites the WEBDAV_LAST_SYNC_TIME entry with timeMillis whenever
 * it is invoked on MutablePreferences.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateWebdavLastSyncTimeEdit(
    private val timeMillis: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[DataStoreManager.WEBDAV_LAST_SYNC_TIME] = timeMillis
    }
}
