/*
 * Resolves content for one fixed reader corner from each Preferences snapshot and emits it; the
 * manager supplies that corner's key, so the same class can serve any corner.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.defaultReaderCornerContent
import kotlinx.coroutines.flow.FlowCollector

class ReaderCornerContentCollector : FlowCollector<Preferences> {
    private val downstream: FlowCollector<ReaderCornerContent>
    private val manager: DataStoreManager
    private val corner: ReaderPageCorner

    constructor(downstream: FlowCollector<ReaderCornerContent>, manager: DataStoreManager, corner: ReaderPageCorner) {
        this.downstream = downstream
        this.manager = manager
        this.corner = corner
    }

    override suspend fun emit(value: Preferences) {
        // The key is asked for anew on every snapshot.
        val raw = value[this.manager.readerCornerKey(this.corner)]
        // Unset means the corner's own default; a stored string goes through fromKey.
        val content = if (raw == null) defaultReaderCornerContent(this.corner) else ReaderCornerContent.Companion.fromKey(raw)
        this.downstream.emit(content)
    }
}
