/*
 * Wraps a Preferences flow so that each collector receives the reader line height, one Float per
 * snapshot, through LineHeightFlowCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 行间距设置 Flow
 *
 * 设计意图：
 * - 实现了 Flow 接口，将 Preferences 映射为行间距设置
 */
public class LineHeightFlow (
    private val source: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(LineHeightFlowCollector(collector))
    }
}
