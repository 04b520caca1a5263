/*
 * Exposes the selection menu item toggles as a Flow of key-to-enabled maps, decoding each
 * Preferences snapshot through SelectionMenuItemsFlowCollector.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 选择菜单项 Flow
 *
 * 设计意图：
 * - 实现了 Flow 接口，用于处理选择菜单项
 */
public class SelectionMenuItemsFlow (
    private val source: Flow<Preferences>
) : Flow<Map<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
        source.collect(SelectionMenuItemsFlowCollector(collector))
    }
}
