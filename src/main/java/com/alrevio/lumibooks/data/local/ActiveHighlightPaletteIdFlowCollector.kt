/*
 * Reads the active highlight palette ID from each Preferences snapshot and forwards it unchanged,
 * emitting null when the key is absent; ActiveHighlightPaletteIdFlow wraps its source with this
 * collector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当前高亮主题 ID 设置 FlowCollector
 *
 * 设计意图：
 * - 实现了 FlowCollector 接口，用于处理当前高亮主题 ID 设置
 */
public class ActiveHighlightPaletteIdFlowCollector (
    private val downstream: FlowCollector<String?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val activeHighlightPaletteId = value[DataStoreManager.ACTIVE_HIGHLIGHT_PALETTE_ID]
        downstream.emit(activeHighlightPaletteId)
    }
}
