/*
 * Emits, for each upstream Preferences value, whether the reader theme suite is scoped to this
 * book. It emits false when the per-book key is absent.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class ReaderThemeSuiteBookScopedFlow(
    private val upstream: Flow<Preferences>,
    private val bookId: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.map {
            it[booleanPreferencesKey("reader_theme_suite_book_scoped_$bookId")] ?: false
        }.collect(collector)
    }
}
