/*
 * Records whether one WebDAV sync content category is enabled by writing the Boolean into the
 * caller's MutablePreferences under the key matched to that category.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.WebdavSyncContent

internal suspend fun setWebdavSyncContent(
    prefs: MutablePreferences,
    content: WebdavSyncContent,
    enabled: Boolean,
) {
    // This when is used as an expression over the enum, so it must be exhaustive, and a new
    // WebdavSyncContent value will not compile until it is given a key here.
    val key = when (content) {
        WebdavSyncContent.BOOK_FILES -> DataStoreManager.WEBDAV_SYNC_BOOK_FILES
        WebdavSyncContent.PROFILE_AND_SETTINGS -> DataStoreManager.WEBDAV_SYNC_PROFILE_SETTINGS
        WebdavSyncContent.LIBRARY_ORGANIZATION -> DataStoreManager.WEBDAV_SYNC_LIBRARY_ORGANIZATION
        WebdavSyncContent.READING_DATA -> DataStoreManager.WEBDAV_SYNC_READING_DATA
    }
    prefs[key] = enabled
}
