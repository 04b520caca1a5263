/*
 * Exposes the Mineru consent acceptance time as a Flow<Long>, and every collect call collects the
 * source flow again through MineruConsentAcceptedAtMapCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MineruConsentAcceptedAtMapFlow(
    private val `$this_map`: Flow<Preferences>,
) : Flow<Long> {
    public override suspend fun collect(collector: FlowCollector<Long>) {
        `$this_map`.collect(MineruConsentAcceptedAtMapCollector(collector))
    }
}
