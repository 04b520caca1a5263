/*
 * Public Flow of custom TOC rules: each collect runs the upstream Preferences flow through a new
 * TxtTocCustomRulesCollector, which decodes the rules again for every snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import app.book.toc.TocRule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TxtTocCustomRulesFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager
) : Flow<List<TocRule>> {
    override suspend fun collect(collector: FlowCollector<List<TocRule>>) {
        upstream.collect(TxtTocCustomRulesCollector(collector, manager))
    }
}
