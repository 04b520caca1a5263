/*
 * Turns each Preferences snapshot into a page-transition key string by reading PAGE_TRANSITION and
 * passing it through ReaderPageTransition.normalizeKey before emitting.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderPageTransition
import kotlinx.coroutines.flow.FlowCollector

class PageTransitionCollector : FlowCollector<Preferences> {
    private val downstream: FlowCollector<String>

    constructor(downstream: FlowCollector<String>) {
        this.downstream = downstream
    }

    override suspend fun emit(value: Preferences) {
        // An unset preference passes null straight to normalizeKey.
        this.downstream.emit(ReaderPageTransition.normalizeKey(value[DataStoreManager.Companion.PAGE_TRANSITION]))
    }
}
