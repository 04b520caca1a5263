/*
 * Reads the comic mode flag from each preferences snapshot and forwards it downstream, one
 * emission per snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ComicModeFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields false.
        val comicMode = value[DataStoreManager.COMIC_MODE] ?: false
        downstream.emit(comicMode)
    }
}
