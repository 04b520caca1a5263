/*
 * Maps each preferences snapshot to the stored app language, using "system" when the key is
 * absent, and forwards it to the wrapped collector.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppLanguageCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val language = value[DataStoreManager.APP_LANGUAGE] ?: "system"
        downstream.emit(language)
    }
}
