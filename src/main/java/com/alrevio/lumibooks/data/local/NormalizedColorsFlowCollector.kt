/*
 * Emits the palette's normalizedColors as a new List built by toList(); a null palette becomes an
 * empty list, so downstream never receives null.
 */
package com.alrevio.lumibooks.data.local

import com.alrevio.lumibooks.domain.model.HighlightPalette
import kotlinx.coroutines.flow.FlowCollector

/**
 * 当前高亮主题的标准化颜色列表 FlowCollector
 *
 * 设计意图：
 * - 实现了 FlowCollector 接口，用于处理当前高亮主题的标准化颜色列表
 */
public class NormalizedColorsFlowCollector (
    private val downstream: FlowCollector<List<String>>
) : FlowCollector<HighlightPalette?> {
    override suspend fun emit(value: HighlightPalette?) {
        val palette = value
        val colors = palette?.normalizedColors?.toList() ?: emptyList<String>()
        downstream.emit(colors)
    }
}
