package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.tts.BookDetails

/**
 * Maps each Preferences snapshot from the source flow into one BookDetails value per snapshot.
 */
class ExternalTtsMapFlow(
    private val `$this_map`: Flow<Preferences>,
) : Flow<BookDetails> {
    public override suspend fun collect(collector: FlowCollector<BookDetails>) {
        `$this_map`.collect(ExternalTtsMapCollector(collector))
    }
}
