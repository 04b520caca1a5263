/*
 * Resolves the selected HighlightPalette from each Preferences snapshot by decoding the palette
 * list through dataStoreManager and matching it against the stored active ID, emitting null when
 * neither a match nor a fallback applies.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.HighlightPalette
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当前选中的高亮主题 FlowCollector
 *
 * 设计意图：
 * - 实现了 FlowCollector 接口，用于处理当前选中的高亮主题
 * - 未找到匹配的主题时，仅在 ID 为空或为 "legacy" 且存在对应主题时回退到第一个主题
 */
public class HighlightPaletteFlowCollector (
    private val downstream: FlowCollector<HighlightPalette?>,
    private val dataStoreManager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val preferences = value
        val palettes = dataStoreManager.decodeHighlightPalettes(preferences)
        val palette = if (palettes.isEmpty()) {
            null
        } else {
            val activeId = preferences[DataStoreManager.ACTIVE_HIGHLIGHT_PALETTE_ID]
            palettes.firstOrNull { it.id == activeId }
                ?: if (activeId == null && palettes.firstOrNull()?.id == "legacy") {
                    palettes.firstOrNull()
                } else if (activeId == "legacy") {
                    palettes.firstOrNull()
                } else {
                    null
                }
        }
        downstream.emit(palette)
    }
}
