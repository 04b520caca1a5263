/*
 * Writes the given name to the nickname key as is, without trimming or validation.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun DataStoreManager.saveNicknameEdit(
    name: String,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.NICKNAME] = name
}
