/*
 * Exposes the entrance-animations setting as a Boolean flow by wrapping each downstream collector
 * in an EntranceAnimationsCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EntranceAnimationsFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection creates its own wrapper.
        source.collect(EntranceAnimationsCollector(collector))
    }
}
