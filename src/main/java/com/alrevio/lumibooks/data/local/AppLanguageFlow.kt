package com.alrevio.lumibooks.data.local

import kb.Flow
import kb.FlowCollector
import o4.Preferences

/**
 * Emits the stored app language on every preferences change.
 */
class AppLanguageFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AppLanguageCollector(collector))
    }
}
