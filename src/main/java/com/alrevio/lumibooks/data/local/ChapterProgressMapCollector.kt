/*
 * Converts each preferences snapshot into the chapter-progress display flag and passes it to the
 * downstream collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ChapterProgressMapCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unset key counts as true. The cast throws on any value that is not Preferences.
        val enabled = (value as Preferences)[DataStoreManager.SHOW_READER_CHAPTER_PROGRESS] ?: true
        downstream.emit(enabled)
    }
}
