/*
 * Stores the daily goal integer in the passed preferences.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveDailyGoal(prefs: MutablePreferences, goal: Int) {
    prefs[DataStoreManager.DAILY_GOAL] = goal
}
