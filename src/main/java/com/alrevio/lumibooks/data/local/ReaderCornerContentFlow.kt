/*
 * Presents a Preferences flow as a flow of ReaderCornerContent for one corner. Each collect
 * subscribes to the source again through a ReaderCornerContentCollector carrying the same manager
 * and corner. Several corners are observed by building one flow per corner.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReaderCornerContentFlow : Flow<ReaderCornerContent> {
    private val source: Flow<Preferences>
    private val manager: DataStoreManager
    private val corner: ReaderPageCorner

    constructor(source: Flow<Preferences>, manager: DataStoreManager, corner: ReaderPageCorner) {
        this.source = source
        this.manager = manager
        this.corner = corner
    }

    override suspend fun collect(collector: FlowCollector<ReaderCornerContent>) {
        this.source.collect(ReaderCornerContentCollector(collector, this.manager, this.corner))
    }
}
