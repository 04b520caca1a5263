/*
 * Adapts a preferences flow into a cold flow of directory lists; each collect wraps the downstream
 * collector in a new AuthorizedBookDirectoriesCollector, which does the parsing.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AuthorizedBookDirectoriesFlow(private val upstream: Flow<Preferences>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(AuthorizedBookDirectoriesCollector(collector))
    }
}
