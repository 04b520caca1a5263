/*
 * Decodes the SELECTION_MENU_ITEMS JSON object string into a map from item key to Boolean, once
 * for each Preferences snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 选择菜单项 FlowCollector
 *
 * 设计意图：
 * - 实现了 FlowCollector 接口，用于处理选择菜单项
 * - JSON 为空或解析失败时返回空 Map
 */
public class SelectionMenuItemsFlowCollector (
    private val downstream: FlowCollector<Map<String, Boolean>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val json = value[DataStoreManager.SELECTION_MENU_ITEMS].orEmpty()
        val result = if (json.isBlank()) {
            emptyMap()
        } else {
            // Any parse error or non-Boolean value, such as {"copy":1}, discards the whole map
            // rather than keeping the entries that were valid.
            try {
                val obj = org.json.JSONObject(json)
                val map = mutableMapOf<String, Boolean>()
                for (key in obj.keys()) {
                    map[key] = obj.getBoolean(key)
                }
                map
            } catch (e: Exception) {
                emptyMap()
            }
        }
        downstream.emit(result)
    }
}
