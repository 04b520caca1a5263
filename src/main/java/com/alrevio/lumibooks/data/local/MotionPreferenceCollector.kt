/*
 * Derives the motion preference from each snapshot, checking the stored value and falling back to
 * the entrance-animations flag.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MotionPreferenceCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Only "standard" or "reduced" is accepted; any other stored string, for example "fast",
        // is treated as unset.
        val stored = value[DataStoreManager.MOTION_PREFERENCE]
            ?.takeIf { it == "standard" || it == "reduced" }
        // With no valid stored value, an explicit false for entrance animations gives "reduced",
        // while true or missing gives "standard".
        collector.emit(
            stored
                ?: if (value[DataStoreManager.ENTRANCE_ANIMATIONS_ENABLED] == false) "reduced" else "standard"
        )
    }
}
