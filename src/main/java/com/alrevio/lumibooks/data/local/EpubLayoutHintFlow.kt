/*
 * Turns a preferences flow into a Boolean flow: each collect runs the upstream through an
 * EpubLayoutHintCollector, so an unset key reads as false.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EpubLayoutHintFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(EpubLayoutHintCollector(collector, key))
    }
}
