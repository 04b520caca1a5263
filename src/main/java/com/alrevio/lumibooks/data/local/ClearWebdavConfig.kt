/*
 * Sets WebDAV to disabled explicitly instead of removing the flag. Then it deletes the stored
 * server URL, username, sync path and sync history keys.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.clearWebdavConfig() {
    this[DataStoreManager.WEBDAV_ENABLED] = false
    remove(DataStoreManager.WEBDAV_SERVER_URL)
    remove(DataStoreManager.WEBDAV_USERNAME)
    remove(DataStoreManager.WEBDAV_SYNC_PATH)
    remove(DataStoreManager.WEBDAV_LAST_SYNC_TIME)
    remove(DataStoreManager.WEBDAV_SYNCED_BOOK_IDS)
}
