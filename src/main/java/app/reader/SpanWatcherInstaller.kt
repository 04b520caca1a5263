/*
 * Attaches a fresh SelectionWatcher, built from the handler and the shared state holders, across
 * the reader's whole text. Each run removes the previously installed watcher before adding the new
 * one.
 */
package app.reader

import android.os.Handler
import android.text.SpanWatcher
import android.text.Spannable
import androidx.compose.runtime.MutableState

class SpanWatcherInstaller(
    val textViewProvider: ReaderTextContainer?,
    val spanWatcherRef: MutableState<SpanWatcher?>,
    val handler: Handler,
    val selectionRef: MutableState<Any?>,
    val cursorRef: MutableState<Any?>,
    val colorRef: MutableState<Any?>,
    val styleRef: MutableState<Any?>,
    val clickRef: MutableState<Any?>,
    val menuRef: MutableState<Any?>,
) : Runnable {
    override fun run() {
        // Does nothing when there is no text view or its text isn't Spannable.
        val textView = textViewProvider?.textView ?: return
        val spannable = textView.text as? Spannable ?: return
        // Remove old SpanWatcher if present
        spanWatcherRef.value?.let { watcher ->
            spannable.getSpans(0, spannable.length, SpanWatcher::class.java)
                .filter { it === watcher }
                .forEach { spannable.removeSpan(it) }
        }
        val watcher = SelectionWatcher(handler, selectionRef, cursorRef, colorRef, styleRef, textViewProvider, clickRef, menuRef)
        spanWatcherRef.value = watcher
        // INCLUSIVE_INCLUSIVE lets the span grow with text inserted at either end, and storing the
        // watcher above lets the next run find it by identity.
        spannable.setSpan(watcher, 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
}
