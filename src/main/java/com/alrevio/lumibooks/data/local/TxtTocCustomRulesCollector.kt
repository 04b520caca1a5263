/*
 * Decodes the stored TOC rule text from each Preferences snapshot into a list of TocRule and
 * forwards that list downstream.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import app.book.toc.TocRuleCodec
import app.book.toc.TocRule
import kotlinx.coroutines.flow.FlowCollector

internal class TxtTocCustomRulesCollector(
    private val unsafeFlow: FlowCollector<List<TocRule>>,
    private val manager: DataStoreManager
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Stored rules that fail to parse are treated as no rules.
        val rules = runCatching {
            // A missing key passes an empty string to the decoder rather than skipping the emit.
            TocRuleCodec.decode(value[DataStoreManager.TXT_TOC_CUSTOM_RULES] ?: "")
        }.getOrDefault(emptyList())
        unsafeFlow.emit(rules)
    }
}
