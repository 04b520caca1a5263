/*
 * Presents a preferences flow as one book's flow of resume positions: every collect routes
 * upstream snapshots through an ExternalTtsResumeCollector bound to the same manager and book id.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tts.ResumePosition

internal class ExternalTtsResumeFlow(
    private val upstream: Flow<Preferences>,
    private val manager: DataStoreManager,
    private val bookId: String
) : Flow<ResumePosition?> {
    override suspend fun collect(collector: FlowCollector<ResumePosition?>) {
        upstream.collect(ExternalTtsResumeCollector(collector, manager, bookId))
    }
}
