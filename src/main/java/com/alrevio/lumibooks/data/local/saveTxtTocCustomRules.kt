/*
 * Encodes the whole custom table-of-contents rule list into one value through TocRuleCodec,
 * overwriting any list saved before.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import app.book.toc.TocRule
import app.book.toc.TocRuleCodec

suspend fun MutablePreferences.saveTxtTocCustomRules(rules: List<TocRule>) {
    this[DataStoreManager.TXT_TOC_CUSTOM_RULES] = TocRuleCodec.encode(rules)
}
