/*
 * Exposes welcome setup completion as a Flow<Boolean>, and each collect call collects the source
 * again through WelcomeSetupMapCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WelcomeSetupMapFlow(
    private val `$this_map`: Flow<Preferences>,
) : Flow<Boolean> {
    public override suspend fun collect(collector: FlowCollector<Boolean>) {
        `$this_map`.collect(WelcomeSetupMapCollector(collector))
    }
}
