/*
 * Adapts a preferences flow into a cold flow of language strings: every collect subscribes
 * upstream through a new AppLanguageCollector that maps each snapshot.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppLanguageFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AppLanguageCollector(collector))
    }
}
