package com.alrevio.lumibooks.data.local

import kb.Flow
import kb.FlowCollector
import o4.Preferences

/**
 * Emits the stored avatar value, or null when none is saved.
 */
class AvatarUriFlow(private val upstream: Flow<Preferences>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(AvatarUriCollector(collector))
    }
}
