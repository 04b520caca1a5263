/*
 * Wraps a preferences flow so that collecting it yields the welcome-seen flag, converting each
 * upstream emission through a new HasSeenWelcomeCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasSeenWelcomeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HasSeenWelcomeCollector(collector))
    }
}
