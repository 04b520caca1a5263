/*
 * Builds one ReaderThemeSuiteState per upstream Preferences snapshot by pairing the theme suites
 * with the active suite id. DataStoreManager.readThemeSuites parses the suites from the same
 * snapshot, and the active id is then validated against that list.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReaderThemeSuiteStateFlow(
    private val upstream: Flow<Preferences>,
    private val dataStoreManager: DataStoreManager
) : Flow<ReaderThemeSuiteState> {
    override suspend fun collect(collector: FlowCollector<ReaderThemeSuiteState>) {
        // The suites are read before the id because the id check searches them. With an empty
        // list, every stored id is rejected and "day" is emitted, even though no suite carries
        // that id.
        upstream.collect { preferences ->
            val suites = dataStoreManager.readThemeSuites(preferences)
            // Falls back to the "day" suite when the stored id is missing or unknown.
            val activeSuiteId = preferences[DataStoreManager.ACTIVE_READER_THEME_SUITE_ID]
                ?.takeIf { candidate -> suites.any { suite -> suite.id == candidate } }
                ?: "day"
            collector.emit(
                ReaderThemeSuiteState(
                    suites,
                    activeSuiteId
                )
            )
        }
    }
}
