/*
 * Stores a render mode under a caller-supplied string preference key by writing the mode's key
 * string.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.ebook.RenderMode

suspend fun MutablePreferences.writeRenderMode(key: Preferences.Key<String>, renderMode: RenderMode) = set(key, renderMode.key)
