/*
 * Fills a lazy list with one item per ReaderThemeSuite in themeState, then a trailing add item.
 * Keys, content types and item content are all built from one themes snapshot read once per
 * invocation, so the count and the lookups agree.
 */
package app.reader

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.dispatch.ComposeLambda
import app.ui.IndexedListLookup

/**
 * Lazy row content: one item per theme suite, followed by the add-theme-suite item.
 */
internal class ThemeSuiteRow(
    private val themeState: MutableState<List<ReaderThemeSuite>>,
    private val fontName: String,
    private val backgroundName: String,
    private val textColorName: String,
    private val accentName: String,
    private val label: String,
    private val items: List<BatteryReceiver>,
    private val sections: List<ReaderSettingsSection>,
    private val cornerRadius: Float,
    private val content: (ReaderTapAction?) -> Unit,
    private val firstState: MutableState<ReaderThemeSuite?>,
    private val secondState: MutableState<ReaderThemeSuite?>,
    private val thirdState: MutableState<ReaderThemeSuite?>,
    private val fourthState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val themes = themeState.value
        // themes.size sets the item count, and both lookups and ReaderThemeItem get that same
        // list, so the indices they receive stay within it.
        scope.items(
            count = themes.size,
            key = IndexedListLookup(19, themes),
            contentType = IndexedListLookup(20, themes, false),
            itemContent = ReaderThemeItem(
                themes,
                fontName,
                backgroundName,
                textColorName,
                accentName,
                label,
                items,
                sections,
                cornerRadius,
                content,
                firstState,
                secondState,
                thirdState,
            ),
        )
        // Compose requires keys in one lazy list to be unique, so no suite key may equal this
        // string; the add item shares secondState with the suite items.
        scope.item(
            key = "add-theme-suite",
            content = ComposeLambda(0x11, secondState, fourthState),
        )
    }
}
