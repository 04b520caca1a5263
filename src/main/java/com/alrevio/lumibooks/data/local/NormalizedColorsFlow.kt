/*
 * Turns a flow of the current palette into its normalized color strings, so collectors get a plain
 * list on every palette change, empty when no palette is selected.
 */
package com.alrevio.lumibooks.data.local

import com.alrevio.lumibooks.domain.model.HighlightPalette
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当前高亮主题的标准化颜色列表 Flow
 *
 * 设计意图：
 * - 实现了 Flow 接口，用于处理当前高亮主题的标准化颜色列表
 */
public class NormalizedColorsFlow (
    private val source: Flow<HighlightPalette?>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(NormalizedColorsFlowCollector(collector))
    }
}
