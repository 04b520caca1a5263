/*
 * Builds a WebdavConfig from each preferences snapshot and emits it to the wrapped collector,
 * filling missing keys with defaults. Most settings are read straight through, but the
 * reading-data flag comes from a combined key, falling back to three older per-category keys.
 */
package com.alrevio.lumibooks.data.local

import com.alrevio.lumibooks.domain.model.WebdavConfig
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class WebdavConfigCollector(private val downstream: FlowCollector<WebdavConfig>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Defaults for an unconfigured store: sync off, empty server and username, path
        // "LumiBooks", last sync time 0, mode "auto", and the three category toggles on.
        val enabled = value[DataStoreManager.WEBDAV_ENABLED] ?: false
        val serverUrl = value[DataStoreManager.WEBDAV_SERVER_URL] ?: ""
        val username = value[DataStoreManager.WEBDAV_USERNAME] ?: ""
        val syncPath = value[DataStoreManager.WEBDAV_SYNC_PATH] ?: "LumiBooks"
        val lastSyncTime = value[DataStoreManager.WEBDAV_LAST_SYNC_TIME] ?: 0L
        val syncMode = value[DataStoreManager.WEBDAV_SYNC_MODE] ?: "auto"
        val syncBookFiles = value[DataStoreManager.WEBDAV_SYNC_BOOK_FILES] ?: true
        val syncProfileSettings = value[DataStoreManager.WEBDAV_SYNC_PROFILE_SETTINGS] ?: true
        val syncLibraryOrganization = value[DataStoreManager.WEBDAV_SYNC_LIBRARY_ORGANIZATION] ?: true
        // Left nullable so an absent combined key can be told apart from a stored false.
        val syncReadingData = value[DataStoreManager.WEBDAV_SYNC_READING_DATA]
        // Without the combined flag, reading data is synced unless all three older flags were turned off
        val legacySyncReadingDataEnabled =
            (value[DataStoreManager.WEBDAV_SYNC_READING_RECORDS] ?: true) ||
                (value[DataStoreManager.WEBDAV_SYNC_BOOKMARKS] ?: true) ||
                (value[DataStoreManager.WEBDAV_SYNC_NOTES] ?: true)
        // Example: combined key absent, records and bookmarks stored false, notes absent, so notes
        // counts as true and reading data resolves to true; a stored combined value always
        // overrides.
        val resolvedSyncReadingData = syncReadingData ?: legacySyncReadingDataEnabled

        downstream.emit(
            WebdavConfig(
                enabled = enabled,
                serverUrl = serverUrl,
                username = username,
                syncPath = syncPath,
                lastSyncTime = lastSyncTime,
                syncMode = syncMode,
                syncBookFiles = syncBookFiles,
                syncProfileAndSettings = syncProfileSettings,
                syncLibraryOrganization = syncLibraryOrganization,
                syncReadingData = resolvedSyncReadingData
            )
        )
    }
}
