/*
 * Removes every stored preference, not only the keys of one feature.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.clearAll() {
    clear()
}
