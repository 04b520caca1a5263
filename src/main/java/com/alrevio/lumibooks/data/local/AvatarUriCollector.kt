/*
 * Forwards the stored avatar URI from each preferences snapshot, emitting null downstream whenever
 * the key is unset, with no default substituted.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AvatarUriCollector(private val downstream: FlowCollector<String?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val uri = value[DataStoreManager.AVATAR_URI]
        downstream.emit(uri)
    }
}
