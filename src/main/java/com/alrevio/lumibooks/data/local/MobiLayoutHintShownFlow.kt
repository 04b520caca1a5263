/*
 * A boolean flow over one preferences key: each collection collects upstream preferences through
 * MobiLayoutHintShownCollector, emitting one value per snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MobiLayoutHintShownFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MobiLayoutHintShownCollector(collector, key))
    }
}
