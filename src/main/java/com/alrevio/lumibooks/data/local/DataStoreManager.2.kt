package com.alrevio.lumibooks.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One DataStore per process for the file named "preferences"; all readers share it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")
