/*
 * Exposes the motion preference as a String flow by wrapping each downstream collector in a
 * MotionPreferenceCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MotionPreferenceFlow(private val source: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each snapshot produces exactly one emission.
        source.collect(MotionPreferenceCollector(collector))
    }
}
