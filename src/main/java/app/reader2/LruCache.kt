/*
 * Bounded map on LinkedHashMap; with access order eviction is least-recently-used, otherwise
 * oldest-inserted.
 */
package app.reader2

/**
 * Map that keeps at most [maxSize] entries, dropping the least recently used one first when
 * [accessOrder] is true.
 */
class LruCache<K, V>(
    loadFactor: Float,
    private val maxSize: Int,
    initialCapacity: Int,
    accessOrder: Boolean,
) : LinkedHashMap<K, V>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Runs after each insert; with maxSize 2, a third entry evicts the eldest.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
