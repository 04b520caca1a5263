/*
 * Runs a one-time reveal of a restored text range once the editor is ready. It waits for the text
 * and both views to keep steady sizes, then waits until the range fits and is stable. It then
 * fades an overlay alpha in and out twice. fittingFlag is true only during the pulses and is reset
 * in finally.
 */
package app.reader

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.pageFitCoroutine(
    pageFitAlpha: Animatable<Float, AnimationVector1D>,
    stateHolder: ImportService,
    state: MutableState<TxtEditorUiState>,
    textPosition: MutableState<TextPosition?>,
    editText: MutableState<ReaderEditText?>,
    fittingFlag: MutableState<Boolean>,
) {
    // Without a range to reveal or both views present it returns untouched, and a negative start
    // also ends it.
    val restoreRange = state.value.initialRevealRange ?: return
    val textView = textPosition.value ?: return
    val editor = editText.value ?: return
    
    if (restoreRange.first < 0) return
    
    try {
        fittingFlag.value = false
        pageFitAlpha.snapTo(0f)
        delay(240L)
        
        // Wait until text and layout sizes stay unchanged for five reads in a row
        var stableReads = 0
        var previousTextHeight = -1
        var previousReaderHeight = -1
        
        // The previous heights start at -1, so the first read always scores 0. That means at least
        // six reads, about 384 ms, before the loop exits, and any unready or changed read resets
        // the count.
        while (stableReads < 5) {
            val textReady = editor.text.isNotEmpty() && restoreRange.last < editor.text.length
            val layoutReady = editor.layout != null && textView.height > 0 && editor.height > 0
            
            stableReads = if (textReady
                && layoutReady
                && textView.height == previousTextHeight
                && editor.height == previousReaderHeight
            ) {
                stableReads + 1
            } else {
                0
            }
            previousTextHeight = textView.height
            previousReaderHeight = editor.height
            delay(64L)
        }
        
        var fittedBeforeStabilization: Boolean
        // This repeats every 48 ms until fitsPage and isStable both hold for the range, or until
        // the coroutine is cancelled.
        do {
            fittedBeforeStabilization = Mapper.fitsPage(textView, editor, restoreRange)
            delay(48L)
        } while (!(fittedBeforeStabilization && Mapper.isStable(textView, editor, restoreRange)))
        
        fittingFlag.value = true
        // Each of the two pulses refits first, then rises over 650 ms, holds for 450 ms and falls
        // over 750 ms, with a 350 ms gap only after the first pulse: about 4 s in total.
        repeat(2) { pass ->
            Mapper.fitsPage(textView, editor, restoreRange)
            pageFitAlpha.animateTo(1f, tween(650, easing = FastOutSlowInEasing))
            delay(450L)
            pageFitAlpha.animateTo(0f, tween(750, easing = FastOutSlowInEasing))
            if (pass == 0) {
                delay(350L)
            }
        }
    } finally {
        // Because this runs in finally, cancellation mid-animation still leaves the flag false.
        fittingFlag.value = false
    }
    // This is reached only after normal completion, and copy keeps every other field of the
    // current state.
    val currentState: TxtEditorUiState = stateHolder.uiState.value
    if (currentState.initialRevealRange != null) {
        stateHolder.uiState.value = currentState.copy(initialRevealRange = null)
    }
}
