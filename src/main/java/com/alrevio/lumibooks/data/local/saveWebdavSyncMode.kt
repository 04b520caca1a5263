/*
 * Overwrites only the WebDAV sync mode key and leaves the other WebDAV settings as they are.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.saveWebdavSyncMode(mode: String) {
    this[DataStoreManager.WEBDAV_SYNC_MODE] = mode
}
