/*
 * Stores the given JSON metadata, serialized to a string, under the portable preference metadata
 * key.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import org.json.JSONObject

internal suspend fun MutablePreferences.exportPortablePreferences(metadata: JSONObject) {
        this[DataStoreManager.PORTABLE_PREFERENCE_METADATA] = metadata.toString()
    }
