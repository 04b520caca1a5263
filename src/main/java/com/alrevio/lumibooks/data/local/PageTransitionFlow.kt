/*
 * Exposes a Preferences flow as a String flow of page-transition keys; every collect starts a new
 * source collection feeding a PageTransitionCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageTransitionFlow : Flow<String> {
    private val source: Flow<Preferences>

    constructor(source: Flow<Preferences>) {
        this.source = source
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        this.source.collect(PageTransitionCollector(collector))
    }
}
