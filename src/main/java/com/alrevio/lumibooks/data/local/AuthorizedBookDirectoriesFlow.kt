package com.alrevio.lumibooks.data.local

import kb.Flow
import kb.FlowCollector
import o4.Preferences

/**
 * Emits the list of authorized book directories on every preferences change.
 */
class AuthorizedBookDirectoriesFlow(private val upstream: Flow<Preferences>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(AuthorizedBookDirectoriesCollector(collector))
    }
}
