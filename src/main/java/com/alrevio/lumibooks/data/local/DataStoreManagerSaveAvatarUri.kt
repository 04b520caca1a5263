/*
 * Stores the avatar URI as an unchecked plain string in mutable preferences.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveAvatarUri(uri: String) {
    this[DataStoreManager.AVATAR_URI] = uri
}
