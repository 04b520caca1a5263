/*
 * Runs one of four two-argument actions chosen by kind, and the public constructors fix which kind
 * a caller gets: the flick constructor gives 0, the book constructor 1, the icon constructor 2 and
 * the density constructor 3. threshold serves as a drag limit in kinds 0 and 3 and as a size in
 * kinds 1 and 2. Kinds 0 and 3 write to the MutableFloatState held in target, so that state
 * carries the drag from one call to the next.
 */
package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.library.ui.BookCoverCard
import app.reader.ImageLoadLimit
import app.reader.dampenOverscroll
import com.alrevio.lumibooks.domain.model.Book
import kotlin.math.abs

/** Two-argument callbacks for the reader; [kind] selects which one runs. */
class ReaderActionLambda private constructor(
    val kind: Int,
    val threshold: Float,
    val source: Any?,
    val target: Any?,
) : (Any?, Any?) -> Any? {
    constructor(
        threshold: Float,
        dragAmount: MutableFloatState,
        onFlick: (Int) -> Unit,
    ) : this(0, threshold, onFlick, dragAmount)

    constructor(
        threshold: Float,
        dragOffset: MutableFloatState,
        density: Density,
    ) : this(3, threshold, density, dragOffset)

    /**
     * The Int argument is not stored; kind 1 uses only book, onBook and size.
     */
    constructor(
        book: Book,
        onBook: x1.b_2,
        size: Float,
        unused: Int,
    ) : this(1, size, book, onBook)

    constructor(
        icon: ImageVector,
        contentDescription: String,
        size: Float,
    ) : this(2, size, icon, contentDescription)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val change = p1 as PointerInputChange
                val event = p2 as Offset
                @Suppress("UNCHECKED_CAST")
                val onFlick = source as (Int) -> Unit
                val dragAmount = target as MutableFloatState
                // Consuming the change keeps other pointer handlers from acting on the same
                // movement.
                change.consume()
                dragAmount.floatValue += event.y
                // With threshold 50, moves of 30 and 25 add up to 55, fire onFlick(1) and reset
                // the total to 0, dropping the extra 5; upward drags give -1.
                if (abs(dragAmount.floatValue) >= threshold) {
                    onFlick(if (dragAmount.floatValue > 0) 1 else -1)
                    dragAmount.floatValue = 0f
                }
            }
            1 -> {
                // p1 and p2 are ignored, and threshold is passed on as the size.
                BookCoverCard(source as Book, target as x1.b_2, threshold)
            }
            2 -> {
                Icon(source as ImageVector, target as String, Modifier.size(threshold.dp))
            }
            else -> {
                val dragOffset = target as MutableFloatState
                val density = source as Density
                val delta = p2 as Float
                val maxDrag = ImageLoadLimit
                // The allowed range is -threshold to 0; with threshold 200, a value of -190 and a
                // delta of -30 give -220, which is stored as -200 minus the dampened excess of 20.
                val next = dragOffset.floatValue + delta
                // Past either end of the allowed range the drag is dampened.
                dragOffset.floatValue = when {
                    next < -threshold -> -threshold - dampenOverscroll(-next - threshold, density)
                    next > 0f -> dampenOverscroll(next, density)
                    else -> next
                }
            }
        }
        return Unit
    }
}
