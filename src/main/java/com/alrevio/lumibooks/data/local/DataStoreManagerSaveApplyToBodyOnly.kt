/*
 * Stores the apply-to-body-only flag in mutable preferences, overwriting any earlier value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.saveApplyToBodyOnly(enabled: Boolean) {
    this[DataStoreManager.APPLY_TO_BODY_ONLY] = enabled
}
