/*
 * Stores the version under the built-in guides folder cover key, replacing any earlier value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun markBuiltinGuidesFolderCoverSeeded(version: Int, prefs: MutablePreferences) {
        prefs[DataStoreManager.BUILTIN_GUIDES_FOLDER_COVER_VERSION] = version
    }
