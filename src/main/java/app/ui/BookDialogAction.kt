/*
 * Acts as a two-argument callback that behaves differently for each variant. Variants 0 and 1 take
 * a Composer and its changed mask, and emit a button whose click is a remembered
 * StateCallbackAction built from the same state and callback. Other variants take a chapter index
 * and a tapped image. The shared state is read as a String in variant 0 and as a ChapterLocator
 * otherwise, so the caller must store the matching type.
 */
package app.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.components.DialogButton
import app.ebook.ChapterLocator
import app.reader.ImagePreviewRequest
import app.reader.ReaderComposables
import app.reader2.ReaderImageHit
import app.theme.accentColor
import com.alrevio.lumibooks.R

/**
 * Variants 0 and 1 render a dialog button; any other variant resolves a tapped image
 * through the [ChapterLocator] in [conversionResult] and passes a preview request to [callback].
 */
class BookDialogAction(
    private val variant: Int,
    private val conversionResult: MutableState<Any?>,
    private val callback: (Any?) -> Unit,
) : (Any?, Any?) -> Unit {
    /**
     * Fixes the variant to 1, the text-button branch; its parameter order differs from the primary
     * constructor.
     */
    constructor(callback: (Any?) -> Unit, conversionResult: MutableState<Any?>) : this(1, conversionResult, callback)

    override fun invoke(first: Any?, second: Any?) {
        when (variant) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int
                // When the low two bits of changed equal 2, the inputs count as unchanged and the
                // composer may skip. In that case skipToGroupEnd keeps its groups in step. For
                // changed = 2, (2 and 3) is 2, so the first argument is false.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = stringResource(R.string.confirm)
                    // The button is enabled only while the state holds a non-blank String, so
                    // whitespace-only text such as "  " disables it.
                    val enabled = (conversionResult.value as String).isNotBlank()
                    val color = accentColor()
                    // Keyed on both the state and the callback, so the same action object is
                    // reused across recompositions until either one changes.
                    val onConfirm = remember(conversionResult, callback) {
                        StateCallbackAction(0, conversionResult, callback)
                    }
                    DialogButton(label, onConfirm, enabled = enabled, color = color)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Keyed only on the callback, so a different state object alone does not
                    // rebuild the action.
                    val onClick = remember(callback) {
                        StateCallbackAction(9, conversionResult, callback)
                    }
                    TextButton(onClick = onClick, content = ReaderComposables.buttonLabel)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val index = first as Int
                val image = second as ReaderImageHit
                // A null locator, or a null path from resolveImagePath, ends the call without
                // invoking the callback.
                val locator = conversionResult.value as ChapterLocator?
                if (locator != null) {
                    val path = locator.resolveImagePath(index, image.src)
                    if (path != null) {
                        // The second field is always an empty string, and the position, size and
                        // natural size are copied straight from the hit.
                        val request = ImagePreviewRequest(
                            path,
                            "",
                            image.x,
                            image.y,
                            image.width,
                            image.height,
                            image.naturalWidth,
                            image.naturalHeight
                        )
                        callback(request)
                    }
                }
            }
        }
    }
}
