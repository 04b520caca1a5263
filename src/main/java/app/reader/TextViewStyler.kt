/*
 * Applies reader display settings to a ReaderTextView: callbacks, colour, size, typeface, spacing,
 * line breaking and justification, and then text. It is meant to run repeatedly, so fake bold,
 * break strategy and text are set only when they differ from the view's current values, which
 * avoids needless redraws or relayouts.
 */
package app.reader

import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.TextView
import app.library.ui.FolderCardContent
import app.reader2.ResolvedReaderTypeface
import app.runtime.SelectionLambda
import app.ui.SettingsLambda2
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

internal class TextViewStyler(
    private val onTextLayout: () -> Unit,
    private val onTextClick: () -> Unit,
    private val textColor: Int,
    private val textSizeSp: Float,
    private val fontStyle: ResolvedReaderTypeface,
    private val lineSpacingMult: Float,
    private val letterSpacingPx: Float,
    private val alignment: ReaderTextAlignment,
    private val text: SpannableStringBuilder,
    private val onLinkClick: (Any?, Any?, Any?) -> Unit,
    private val selectionColor: Int,
    private val onWordSelect: (Any?, Any?) -> Unit,
    private val onSpanClick: AppThemeUpdate,
    private val onTextLongClick: (Any?, Any?) -> Unit
) : Function1<ReaderTextView, Unit> {
    override fun invoke(view: ReaderTextView) {
        view.onClick = onTextLayout
        view.noteController =
            FolderCardContent(view, onLinkClick, selectionColor, 1)
        view.highlightSelector = SettingsLambda2(onWordSelect, selectionColor, 4)
        view.onSelectionStart = onTextClick
        view.selectionState =
            SelectionLambda(onSpanClick, view, onTextLongClick, selectionColor, 4)
        view.setTextColor(textColor)
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        view.setTextSize(2, textSizeSp)
        val fakeBold = fontStyle.fakeBold
        // Fake bold is a Paint flag that needs an explicit invalidate, so it is compared first.
        if (view.paint.isFakeBoldText != fakeBold) {
            view.paint.isFakeBoldText = fakeBold
            view.invalidate()
        }
        view.setLineSpacing(0f, lineSpacingMult)
        view.setTypeface(fontStyle.typeface)
        val textSizePx = TypedValue.applyDimension(
            2,
            textSizeSp,
            view.resources.displayMetrics
        )
        val letterSpacing: Float
        // For example, 2 spacing at density 2 over 32 px text gives 0.125 em, and results are held
        // to ±1 em. A non-positive size would break the division, so it falls back to 0.
        if (textSizePx > 0f) {
            // Letter spacing is given in ems, so the scaled spacing is divided by the text size.
            val density = view.resources.displayMetrics.density
            letterSpacing = ((letterSpacingPx * density) / textSizePx).coerceIn(-1f, 1f)
        } else {
            letterSpacing = 0f
        }
        view.setLetterSpacing(letterSpacing)
        // 1 and 0 are the platform's high-quality and simple break strategies, chosen by
        // alignment.
        val breakStrategy = if (PageTurnStyle.usesHighQualityBreaks(
                alignment
            )
        ) 1 else 0
        if (view.getBreakStrategy() != breakStrategy) {
            view.setBreakStrategy(breakStrategy)
        }
        val justificationMode = PageTurnStyle.justificationModeFor(alignment)
        view.setJustificationMode(justificationMode)
        // The same mode also goes to the view's own reader-specific field.
        view.setReaderJustificationMode(justificationMode)
        // Identity check: the same builder instance is not set again even if its contents changed.
        // suppressSelection is true only while setText runs.
        if (view.pendingText !== text) {
            view.pendingText = text
            view.suppressSelection = true
            view.setText(text, TextView.BufferType.SPANNABLE)
            view.suppressSelection = false
        }
    }
}
