/*
 * Adapts a preferences flow into a cold flow of nullable avatar URIs by collecting upstream
 * through a new AvatarUriCollector on each collect call.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AvatarUriFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(AvatarUriCollector(collector))
    }
}
