/*
 * Sorts preference map entries so their order depends only on key names, not on the map's
 * iteration order.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences

/** Orders preference entries by key name. */
class PortablePreferenceKeyComparator : Comparator<Map.Entry<Preferences.Key<*>, Any>> {
    override fun compare(
        entry1: Map.Entry<Preferences.Key<*>, Any>,
        entry2: Map.Entry<Preferences.Key<*>, Any>
    ): Int {
        // Plain case-sensitive String ordering, so "Z" sorts before "a".
        return compareValues(entry1.key.name, entry2.key.name)
    }
}
