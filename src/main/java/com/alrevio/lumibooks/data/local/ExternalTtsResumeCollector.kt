/*
 * For each preferences snapshot, looks up the raw resume entry under this book's key and emits the
 * manager's parsed position, or null when no entry is stored.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import tts.ResumePosition

internal class ExternalTtsResumeCollector(
    private val downstream: FlowCollector<ResumePosition?>,
    private val manager: DataStoreManager,
    private val bookId: String
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val raw = value[manager.externalTtsResumeKey(bookId)]
        downstream.emit(raw?.let { manager.parseResumePosition(it, bookId) })
    }
}
