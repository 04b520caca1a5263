package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当前高亮主题 ID 设置 Flow
 *
 * 设计意图：
 * - 实现了 Flow 接口，用于处理当前高亮主题 ID 设置
 */
public class ActiveHighlightPaletteIdFlow (
    private val source: Flow<Preferences>
) : Flow<String?> {
    /**
     * Every Preferences snapshot becomes one emission, including repeats of the same ID when other
     * keys change.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ActiveHighlightPaletteIdFlowCollector(collector))
    }
}
