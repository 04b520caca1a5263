/*
 * Applies reader theme values to a ReaderView by posting a ReaderThemeRunnable that carries them.
 * The work therefore runs later on the view's message queue instead of inside this call.
 */
package app.ui

import app.reader2.ReaderView
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

class ReaderThemeUpdater(
    private val theme: ReaderThemeSettings,
    private val fontSize: Float,
    private val typeface: String,
    private val foreground: Int,
    private val background: Int,
    private val fontFamily: String,
    private val margin: Float,
    private val highlightColor: String,
    private val columns: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The argument must be a ReaderView; anything else throws ClassCastException.
        val readerView = value as ReaderView
        readerView.post(
            ReaderThemeRunnable(
                readerView = readerView,
                theme = theme,
                fontSize = fontSize,
                typeface = typeface,
                foreground = foreground,
                background = background,
                fontFamily = fontFamily,
                margin = margin,
                highlightColor = highlightColor,
                columns = columns
            )
        )
    }
}
