/*
 * Exposes the selected highlight palette as a Flow. Each collection subscribes to the Preferences
 * source through a HighlightPaletteFlowCollector, which uses dataStoreManager to decode the stored
 * palette list.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.HighlightPalette
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当前选中的高亮主题 Flow
 *
 * 设计意图：
 * - 实现了 Flow 接口，用于处理当前选中的高亮主题
 */
public class HighlightPaletteFlow (
    private val source: Flow<Preferences>,
    private val dataStoreManager: DataStoreManager
) : Flow<HighlightPalette?> {
    override suspend fun collect(collector: FlowCollector<HighlightPalette?>) {
        source.collect(HighlightPaletteFlowCollector(collector, dataStoreManager))
    }
}
