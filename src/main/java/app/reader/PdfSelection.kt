/*
 * Lets a long press on a PDF page pull out that page's text and show it in a panel over the page,
 * where part of it can be chosen and copied. PdfSelectablePage watches each gesture, and once a
 * press outlasts the long-press timeout it launches text extraction on a coroutine and writes a
 * PdfSelection into the MutableState it was given. The page whose index matches that state draws
 * PdfSelectionPanel. The panel's text field writes the handles' range back into the same state,
 * and Copy or Close set it to null, which removes the panel.
 */
package app.reader

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Text chosen on a PDF page: the page's text and the part of it selected, [start] until [end]. */
data class PdfSelection(val page: Int, val text: String, val start: Int = 0, val end: Int = text.length) {
    /**
     * Both bounds are clamped so a range outside the text yields a string instead of throwing:
     * start goes into 0..length and end into start..length, so for text "abc" with start 5 and end
     * 1 both become 3 and the result is empty.
     */
    val selectedText: String get() = text.substring(start.coerceIn(0, text.length), end.coerceIn(start.coerceIn(0, text.length), text.length))
}

/**
 * A page whose text a long press selects (PageTextExtractor); the selection shows over its page,
 * where a part of it can be chosen and copied. A tap passes on to the reader.
 */
@Composable
internal fun PdfSelectablePage(
    page: Int,
    filePath: String,
    viewModel: ReaderViewModel,
    pdfSelection: MutableState<PdfSelection?>,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Captured by select for the failure toast, which may show after the press has ended.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // With no document in the composition, the page count below falls back to 0.
    val document = LocalPdfDocument.current
    // Each call launches a new job; two long presses in quick succession start two extractions,
    // and whichever finishes last sets the selection.
    val select = {
        scope.launch {
            // The page count is read while holding the renderer's monitor, the same lock any other
            // code synchronizing on the renderer takes.
            val pageCount = document?.let { synchronized(it.renderer) { it.renderer.pageCount } } ?: 0
            // On success the whole page text becomes the selection, fully selected by
            // PdfSelection's defaults (0 to its length). A failure shows a short toast, but a
            // CancellationException is let pass silently, since the job ends with the scope when
            // the page leaves the composition.
            runCatching { PageTextExtractor(viewModel.pdf, filePath, pageCount).extractTextInBackground(page) }
                .onSuccess { pdfSelection.value = PdfSelection(page, it) }
                .onFailure { if (it !is CancellationException) Toast.makeText(context, R.string.pdf_convert_error_no_text, Toast.LENGTH_SHORT).show() }
        }
    }
    // Read here because stringResource is composable and cannot be called inside the semantics
    // block.
    val label = stringResource(R.string.pdf_select_text)
    Box(
        modifier
            .pointerInput(page) {
                // Runs once per gesture, starting again with the next first down.
                awaitEachGesture {
                    // requireUnconsumed is false so a press is still seen when the page content
                    // under this Box has already consumed the down in the main pass.
                    awaitFirstDown(requireUnconsumed = false)
                    val held = try {
                        // withTimeout throws PointerEventTimeoutCancellationException only when
                        // neither an up nor a cancel comes before the long-press timeout. A lift
                        // or cancel in time (waitForUpOrCancellation returns either way) counts as
                        // not held.
                        withTimeout(viewConfiguration.longPressTimeoutMillis) { waitForUpOrCancellation() }
                        false
                    } catch (e: PointerEventTimeoutCancellationException) {
                        true
                    }
                    // Nothing is consumed for a short press, so a tap still reaches the reader.
                    if (held) {
                        select()
                        // The rest of the press belongs to the selection, not to the reader under it.
                        do {
                            // Loops until no pointer is pressed, consuming every change, so a
                            // finger that moves after the long press neither scrolls nor turns the
                            // page.
                            val event = awaitPointerEvent()
                            event.changes.forEach { it.consume() }
                        } while (event.changes.any { it.pressed })
                    }
                }
            }
            .semantics { onLongClick(label) { select(); true } },
    ) {
        // The panel is drawn after the content so it lies above the page, and only on the page it
        // was made for.
        content()
        pdfSelection.value?.takeIf { it.page == page }?.let { PdfSelectionPanel(it, pdfSelection) }
    }
}

/** The selected page text: its handles choose the part that Copy puts on the clipboard. */
@Composable
private fun BoxScope.PdfSelectionPanel(selection: PdfSelection, pdfSelection: MutableState<PdfSelection?>) {
    val context = LocalContext.current
    Column(
        Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .padding(12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(ThemeColors.surface())
            .padding(12.dp),
    ) {
        // Read-only, so only selection changes come back. The value is rebuilt from the state on
        // every composition, so the handles always show the stored range.
        BasicTextField(
            TextFieldValue(selection.text, TextRange(selection.start, selection.end)),
            // A change that comes once the selection has been let go (the field losing focus) brings none back.
            { value -> if (!value.selection.collapsed) pdfSelection.value = pdfSelection.value?.copy(start = value.selection.min, end = value.selection.max) },
            Modifier.fillMaxWidth().heightIn(max = 180.dp),
            readOnly = true,
            textStyle = TextStyle(color = ThemeColors.textPrimary(), fontSize = TextSizes.body),
        )
        // Copy and Close sit at the panel's right edge.
        Row(Modifier.align(Alignment.End)) {
            IconButton(Icons.Outlined.ContentCopy, stringResource(R.string.menu_copy), {
                // Copies selectedText, whose bounds are clamped, as plain text with no label; then
                // clearing the state closes the panel.
                context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(null, selection.selectedText))
                pdfSelection.value = null
            })
            // Dropping the selection without copying also removes the panel.
            IconButton(Icons.Outlined.Close, stringResource(R.string.close), { pdfSelection.value = null })
        }
    }
}
