/*
 * Resolves the stored render mode, deriving one from older boolean keys when the lookup finds no
 * mode, then writes it back and hands it out through a reference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.ebook.RenderMode
import kotlin.jvm.internal.Ref

internal fun migrateRenderMode(
    resolved: Ref.ObjectRef<RenderMode>,
    modeKey: Preferences.Key<String>,
    cssKey: Preferences.Key<Boolean>,
    optimizeKey: Preferences.Key<Boolean>,
    prefs: MutablePreferences
) {
    val current = RenderMode.findByHref(prefs[modeKey])
    val migrated = when {
        current != null -> current
        // 旧的样式开关为 true 或优化开关为 false 时视为书籍排版。
        prefs[cssKey] == true || prefs[optimizeKey] == false -> RenderMode.BOOK_LAYOUT
        // Both remaining branches give reader layout, including when neither old key exists.
        !prefs.contains(optimizeKey) && !prefs.contains(cssKey) -> RenderMode.READER_LAYOUT
        else -> RenderMode.READER_LAYOUT
    }
    resolved.element = migrated
    prefs[modeKey] = migrated.key
}
