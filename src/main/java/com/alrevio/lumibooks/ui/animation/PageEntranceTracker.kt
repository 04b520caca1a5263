/*
 * Rate-limits entrance animations per page key by last play time, and the entry-key overload
 * admits each page and entry pair only once.
 */
package com.alrevio.lumibooks.ui.animation

/**
 * 记录页面入场动效的播放时间。
 * 冷却只能抑制极短时间内的重复播放。
 */
class PageEntranceTracker(private val cooldownMillis: Long = 10_000L) {
    private val lastPlayedAt = mutableMapOf<String, Long>()

    /**
     * 返回 true 表示允许播放；若距上次播放时间不足冷却，则不更新时间戳。
     */
    fun shouldPlay(pageKey: String, nowMillis: Long): Boolean {
        val last = lastPlayedAt[pageKey]
        // With cooldown 10_000, last 1_000 and now 5_000, the gap of 4_000 returns false and keeps
        // 1_000 stored.
        if (last != null && nowMillis - last < cooldownMillis) return false
        lastPlayedAt[pageKey] = nowMillis
        return true
    }

    // 每个 (pageKey, entryKey) 只在首次评估时消耗冷却。
    private val evaluatedEntries = mutableSetOf<Pair<String, String>>()

    fun shouldPlay(pageKey: String, entryKey: String, nowMillis: Long): Boolean {
        // The pair is marked before the cooldown check, so repeats return false.
        if (!evaluatedEntries.add(pageKey to entryKey)) return false
        return shouldPlay(pageKey, nowMillis)
    }
}
