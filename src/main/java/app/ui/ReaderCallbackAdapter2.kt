/*
 * Turns each incoming value into one call of the stored two-argument callback. The first argument
 * is a constant chosen by kind (a sync content type, an annotation style or a page corner), or for
 * pointer and animation input, a value read from the event itself.
 */
package app.ui

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderPageCorner
import com.alrevio.lumibooks.domain.model.WebdavSyncContent

// Adapts a two-argument callback to a one-argument one; [kind] selects the fixed first argument.
class ReaderCallbackAdapter2(val kind: Int, val callback: (Any?, Any?) -> Any?) : (Any?) -> Unit {
    /**
     * Each branch casts its input, so a value of the wrong type throws ClassCastException. Kinds
     * 0–3 expect a Boolean, 7–8 an Int, and 9 upward a ReaderCornerContent; every kind outside
     * 0..11 falls to the TOP_LEFT branch.
     */
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> callback(WebdavSyncContent.BOOK_FILES, it as Boolean)
            1 -> callback(WebdavSyncContent.PROFILE_AND_SETTINGS, it as Boolean)
            2 -> callback(WebdavSyncContent.LIBRARY_ORGANIZATION, it as Boolean)
            3 -> callback(WebdavSyncContent.READING_DATA, it as Boolean)
            4 -> {
                // Reports the current animation value together with its velocity.
                @Suppress("UNCHECKED_CAST")
                val frame = it as AnimationScope<*, AnimationVector1D>
                // The one-dimensional velocity vector is turned back into a plain Float, so the
                // callback receives two Floats.
                callback(frame.value, Float.VectorConverter.convertFromVector(frame.velocityVector))
            }
            5 -> {
                val change = it as PointerInputChange
                callback(change, change.positionChange())
                // The delta is read before consume(), so the callback gets the movement before the
                // change is marked as handled for other pointer handlers.
                change.consume()
            }
            6 -> {
                val change = it as PointerInputChange
                // Only the horizontal part of the drag delta is passed on.
                callback(change, change.positionChange().x)
                change.consume()
            }
            7 -> callback("highlight", it as Int)
            8 -> callback("underline", it as Int)
            9 -> callback(ReaderPageCorner.TOP_RIGHT, it as ReaderCornerContent)
            10 -> callback(ReaderPageCorner.BOTTOM_LEFT, it as ReaderCornerContent)
            11 -> callback(ReaderPageCorner.BOTTOM_RIGHT, it as ReaderCornerContent)
            else -> callback(ReaderPageCorner.TOP_LEFT, it as ReaderCornerContent)
        }
    }
}
