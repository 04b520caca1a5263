/*
 * Maps each Preferences snapshot to its stored line height, emitting 1.5f when the LINE_HEIGHT key
 * has never been written.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 行间距设置 FlowCollector
 *
 * 设计意图：
 * - 实现了 FlowCollector 接口，用于处理 Preferences 中的行间距设置
 */
public class LineHeightFlowCollector (
    private val downstream: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val lineHeight = value[DataStoreManager.LINE_HEIGHT] ?: 1.5f
        downstream.emit(lineHeight)
    }
}
