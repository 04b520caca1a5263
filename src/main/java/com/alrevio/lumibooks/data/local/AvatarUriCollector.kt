package com.alrevio.lumibooks.data.local

import kb.FlowCollector
import o4.Preferences

class AvatarUriCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // No default here, so a missing avatar reaches collectors as null.
        val uri = value[DataStoreManager.AVATAR_URI]
        downstream.emit(uri)
    }
}
