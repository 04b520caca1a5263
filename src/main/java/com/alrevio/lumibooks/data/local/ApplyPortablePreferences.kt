/*
 * Merges incoming portable preference entries into the store and keeps a per-key JSON metadata
 * record next to them. Each entry whose key the manager accepts is applied first. Its metadata is
 * then replaced with a fingerprint, the update time, the device id and the deleted flag.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.alrevio.lumibooks.data.backup.PortablePreference
import org.json.JSONObject

suspend fun MutablePreferences.applyPortablePreferences(
    manager: DataStoreManager,
    entries: List<PortablePreference>
) {
    // Missing metadata starts as an empty object.
    val metadata = JSONObject(this[DataStoreManager.PORTABLE_PREFERENCE_METADATA] ?: "{}")
    entries.forEach { entry ->
        if (!manager.isPortablePreferenceKey(entry.key)) return@forEach
        manager.applyPortablePreference(this, entry)
        // A deleted entry gets an empty fingerprint, and put replaces any earlier record for that
        // key.
        metadata.put(
            entry.key,
            manager.portablePreferenceMetadataJson(
                if (entry.deleted) "" else manager.portablePreferenceFingerprint(entry.type, entry.value),
                entry.updatedAt,
                entry.deviceId,
                entry.deleted
            )
        )
    }
    // Metadata is written back once, after every entry has been handled.
    this[DataStoreManager.PORTABLE_PREFERENCE_METADATA] = metadata.toString()
}
