/*
 * Saves the selection menu item flags as one JSON object string that maps each item name to its
 * enabled value.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import org.json.JSONObject

suspend fun MutablePreferences.writeSelectionMenuItems(items: Map<String, Boolean>) {
        // An empty map removes the key instead of storing an empty object.
        if (items.isEmpty()) {
            remove(DataStoreManager.SELECTION_MENU_ITEMS)
        } else {
            val json = JSONObject()
            items.forEach { (k, v) -> json.put(k, v) }
            set(DataStoreManager.SELECTION_MENU_ITEMS, json.toString())
        }
    }
