/*
 * Parses the JSON text stored under REMOTE_FONT_VERSIONS into a name-to-version map, emitting an
 * empty map when the key is missing or parsing throws.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class DataStoreManagerMap83Collector(
    private val collector: FlowCollector<Map<String, Int>>,
    private val manager: DataStoreManager,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            value[DataStoreManager.REMOTE_FONT_VERSIONS]
                ?.let { json ->
                    runCatching {
                        // runCatching also catches text that is valid JSON but not an object.
                        val obj = JSONObject(json)
                        // optInt falls back to 0 for values it cannot read as numbers, so
                        // {"a":3,"b":"x"} yields a=3, b=0.
                        obj.keys().asSequence().associateWith { key -> obj.optInt(key, 0) }
                    }.getOrElse { emptyMap() }
                }
                ?: emptyMap(),
        )
    }
}
