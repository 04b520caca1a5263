/*
 * Stores a page-transition duration under a caller-supplied Int key after passing it through
 * ReaderPageAnimationSettings.sanitizeDuration, which also receives the normalized transition
 * mode.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings

internal suspend fun DataStoreManager.savePageTransitionDurationEdit(
    key: Preferences.Key<Int>,
    normalizedMode: String,
    durationMs: Int,
    prefs: MutablePreferences
) {
    prefs[key] = ReaderPageAnimationSettings.sanitizeDuration(normalizedMode, durationMs)
}
