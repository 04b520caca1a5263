/*
 * Wraps a one-argument callback and uses a numeric kind to cast the untyped argument, convert it
 * and choose the result. Kinds 1 and 2 rewrite a matched HTML tag. They swap a numeric recindex or
 * filepos attribute for a src or href that the callback resolves. Other kinds unwrap layout
 * bounds, scale a float, or pass a theme, tag or gesture state. The suppression lets kind 5 reach
 * internal Compose snapshot members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.net.Uri
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.openSnapshots
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.TraversableNode
import app.gesture.GestureNode
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings

/**
 * Adapts a one-argument [callback]; [kind] selects how the argument is converted
 * before the callback is invoked and what is returned.
 *
 * @param kind selects the conversion (0-13).
 * @param callback the wrapped callback.
 */
private class ReaderCallbackAdapter(private val callback: Function1<Any?, Any?>, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // A null Uri is dropped without calling the callback, and the result is Unit either
            // way.
            0 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    callback.invoke(uri)
                }
                Unit
            }
            1 -> {
                // Replaces a recindex attribute with a src attribute resolved by the callback.
                val tagMatch = p1 as MatchResult
                val tag = tagMatch.value
                // The group captures only digits, so for a tag like <img recindex="00012"> the
                // callback receives 12.
                val recIndex = Regex("recindex\\s*=\\s*[\"']?(\\d+)[\"']?", RegexOption.IGNORE_CASE)
                    .find(tag)?.groupValues?.get(1)?.toIntOrNull()
                // Because this starts empty, the tag is removed from the output when it has no
                // readable recindex or the callback returns null.
                var result = ""
                if (recIndex != null) {
                    val src = callback.invoke(recIndex) as String?
                    if (src != null) {
                        // The word boundary keeps an attribute such as xrecindex from matching,
                        // and only the first occurrence is replaced.
                        result = Regex("\\brecindex\\s*=\\s*[\"']?\\d+[\"']?", RegexOption.IGNORE_CASE)
                            .replaceFirst(tag, "src=\"$src\"")
                    }
                }
                result
            }
            2 -> {
                // Replaces a filepos attribute with an href attribute resolved by the callback.
                val tagMatch = p1 as MatchResult
                var tag = tagMatch.value
                // The offset is parsed as Long, so positions beyond the Int range still reach the
                // callback.
                val filePos = Regex("filepos\\s*=\\s*[\"']?(\\d+)[\"']?", RegexOption.IGNORE_CASE)
                    .find(tag)?.groupValues?.get(1)?.toLongOrNull()
                // Unlike kind 1, a tag without filepos is returned unchanged. A position that
                // resolves to null collapses the tag to a bare <a>.
                if (filePos != null) {
                    val href = callback.invoke(filePos) as String?
                    tag = if (href == null) {
                        "<a>"
                    } else {
                        Regex("\\bfilepos\\s*=\\s*[\"']?\\d+[\"']?", RegexOption.IGNORE_CASE)
                            .replaceFirst(tag, "href=\"$href\"")
                    }
                }
                tag
            }
            3 -> {
                val value = p1 as Long
                callback.invoke(value)
            }
            4 -> {
                val node = p1 as TraversableNode?
                if (node !is GestureNode) {
                    throw IllegalStateException("Node is not a GestureNode instance")
                }
                // The callback must return a Boolean, or the cast fails.
                callback.invoke(node.state) as Boolean
            }
            5 -> {
                val snapshot = callback.invoke(p1 as SnapshotIdSet) as Snapshot
                // Adds the new snapshot's id to the open set while holding the shared snapshot
                // lock, so concurrent updates to that set are not lost.
                synchronized(lock) {
                    openSnapshots = openSnapshots.set(snapshot.id)
                }
                snapshot
            }
            6 -> {
                val tag = p1 as LibraryTag
                callback.invoke(tag)
                Unit
            }
            7 -> {
                val tag = p1 as LibraryTag
                callback.invoke(tag)
                Unit
            }
            8 -> {
                val coordinates = p1 as LayoutCoordinates
                callback.invoke(coordinates.boundsInRoot())
                Unit
            }
            9 -> {
                val settings = p1 as ReaderThemeSettings
                callback.invoke(settings) as ReaderThemeSettings
            }
            10 -> {
                val value = p1 as Float
                callback.invoke(value)
                Unit
            }
            11 -> {
                // Turns a percentage into a fraction, so 75 becomes 0.75.
                callback.invoke((p1 as Float) / 100.0f)
                Unit
            }
            12 -> {
                val coordinates = p1 as LayoutCoordinates
                // Only the top edge of the window bounds is passed on, as a Float.
                callback.invoke(coordinates.boundsInWindow().top)
                Unit
            }
            else -> {
                // Any kind outside 0 to 12 behaves exactly like kind 12.
                val coordinates = p1 as LayoutCoordinates
                callback.invoke(coordinates.boundsInWindow().top)
                Unit
            }
        }
    }
}
