/*
 * Stores the version code under the ignored-update key, replacing any earlier one.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

fun ignoreAppUpdateEdit(versionCode: Long, prefs: MutablePreferences) {
    prefs[DataStoreManager.IGNORED_APP_UPDATE_VERSION_CODE] = versionCode
}
