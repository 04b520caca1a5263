/*
 * Copies each of the ten WebDAV config fields into its own preference key, with values unchanged.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.WebdavConfig

/**
 * All ten writes land in the same MutablePreferences, so they commit together when the enclosing
 * DataStore edit finishes and readers never see a half-updated config; nothing here checks the
 * URL, path or mode.
 */
suspend fun MutablePreferences.saveWebdavConfig(normalized: WebdavConfig) {
    this[DataStoreManager.WEBDAV_ENABLED] = normalized.enabled
    this[DataStoreManager.WEBDAV_SERVER_URL] = normalized.serverUrl
    this[DataStoreManager.WEBDAV_USERNAME] = normalized.username
    this[DataStoreManager.WEBDAV_SYNC_PATH] = normalized.syncPath
    this[DataStoreManager.WEBDAV_LAST_SYNC_TIME] = normalized.lastSyncTime
    this[DataStoreManager.WEBDAV_SYNC_MODE] = normalized.syncMode
    this[DataStoreManager.WEBDAV_SYNC_BOOK_FILES] = normalized.syncBookFiles
    this[DataStoreManager.WEBDAV_SYNC_PROFILE_SETTINGS] = normalized.syncProfileAndSettings
    this[DataStoreManager.WEBDAV_SYNC_LIBRARY_ORGANIZATION] =
        normalized.syncLibraryOrganization
    this[DataStoreManager.WEBDAV_SYNC_READING_DATA] = normalized.syncReadingData
}
