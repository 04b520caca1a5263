/*
 * Exposes one Boolean preference as a Flow by collecting the upstream Preferences flow through a
 * fresh TxtEncodingHintShownCollector, one value per snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TxtEncodingHintShownFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TxtEncodingHintShownCollector(collector, key))
    }
}
