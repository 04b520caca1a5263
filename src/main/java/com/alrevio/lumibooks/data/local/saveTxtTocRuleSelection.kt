package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Null and whitespace-only ids are both stored as "auto", so a blank id never reaches storage.
 */
suspend fun MutablePreferences.saveTxtTocRuleSelection(key: Preferences.Key<String>, ruleId: String?) {
    // A missing or blank rule id falls back to automatic detection
    this[key] = ruleId?.takeUnless { it.isBlank() } ?: "auto"
}
