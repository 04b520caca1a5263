/*
 * Clears the WebDAV enabled flag in a preferences set being edited.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.disableWebdav() {
    this[DataStoreManager.WEBDAV_ENABLED] = false
}
