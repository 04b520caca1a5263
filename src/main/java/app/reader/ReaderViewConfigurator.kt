/*
 * Builds one of two results from a single alignment. Mode 0 creates a ReaderTextView for the given
 * Context, and any other mode returns a copy of the given ReaderThemeSettings with its text
 * alignment replaced.
 */
package app.reader

import android.content.Context
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

/** 按 mode 创建阅读正文视图，或替换主题设置中的文本对齐方式。 */
class ReaderViewConfigurator(
    private val alignment: ReaderTextAlignment,
    private val mode: Int,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any =
        when (mode) {
            0 -> ReaderTextView(p1 as Context).apply {
                // High-quality line breaking is used only for justified text; hyphenation stays
                // off in both cases.
                breakStrategy = if (alignment.isJustified()) {
                    android.text.Layout.BREAK_STRATEGY_HIGH_QUALITY
                } else {
                    android.text.Layout.BREAK_STRATEGY_SIMPLE
                }
                hyphenationFrequency = android.text.Layout.HYPHENATION_FREQUENCY_NONE
            }
            else -> (p1 as ReaderThemeSettings).copy(textAlignment = alignment)
        }
}
