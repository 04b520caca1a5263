/*
 * Stores the page-transition mode after running it through ReaderPageTransition.normalizeKey, so
 * only the normalized key reaches the preference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.domain.model.ReaderPageTransition

internal suspend fun DataStoreManager.savePageTransitionEdit(
    mode: String,
    prefs: MutablePreferences
) {
    prefs[DataStoreManager.PAGE_TRANSITION] = ReaderPageTransition.normalizeKey(mode)
}
