/*
 * Bundles many small callbacks into one function type, with the integer kind choosing which branch
 * invoke runs. Each branch casts its argument to the type that kind expects and either returns a
 * value built from it or returns Unit after acting on it. An argument of the wrong type for the
 * current kind throws ClassCastException. Several kinds share the same body, such as 3 and 4, 13
 * to 15, and 16 to 18. Only the primary constructor lets a caller pick the kind.
 */
package app.pdf.annotation

import android.graphics.Bitmap
import app.reader.DrawTool
import app.reader.PdfInkPoint
import app.reader.PdfInkStroke
import b5.v0
import c3.m0_2
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.Note
import java.util.Locale
import n.j0_2
import org.json.JSONObject
import r2.f2_2
import r2.k0_2
import ui.transition.i2_2
import ui.transition.i4_2
import ui.transition.q5_2
import y0.i0_2
import y1.d0_2
import z.i1_2

class SwitchLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * Builds a kind 1 instance, whose branch only checks that the argument is an i1_2 and returns
     * Unit.
     */
    constructor(kind: Int, host: ReaderViewHost) : this(1)

    /**
     * Builds a kind 8 instance, whose branch calls d(1.0f) on a d0_2 argument.
     */
    constructor(block: () -> Any?) : this(8)

    override fun invoke(arg: Any?): Any? {
        // Kinds 0 to 28 each have a branch. Any other value, including a negative one, falls to
        // the else branch and treats the argument as a Note.
        when (kind) {
            0 -> {
                val coords = arg as List<*>
                // The list needs at least two numeric entries, and toInt truncates them, so [3,
                // 7.9] gives ReaderView(3, 7).
                return ReaderView((coords[0] as Number).toInt(), (coords[1] as Number).toInt())
            }
            1 -> {
                arg as i1_2
                return Unit
            }
            2 -> {
                val scope = arg as k0_2
                // The shift keeps the high 32 bits of the Long from f0(), so a packed value of
                // 0x0000000A_00000005 passes 10.
                scope.h(x0.o_2.b, (scope.c().f0() shr 32).toInt())
                scope.h(x0.o_2.a, 0.0f)
                return Unit
            }
            3 -> {
                z2.x_2.f(arg as z2.a0_2, 0)
                return Unit
            }
            4 -> {
                z2.x_2.f(arg as z2.a0_2, 0)
                return Unit
            }
            5 -> {
                arg as i4_2
                i2_2.a
                return true
            }
            6 -> {
                z2.x_2.j(arg as z2.a0_2)
                return Unit
            }
            7 -> {
                val receiver = arg as z2.a0_2
                z2.x_2.a
                receiver.a(z2.v_2.y, Unit)
                return Unit
            }
            8 -> {
                (arg as d0_2).d(1.0f)
                return Unit
            }
            9 -> {
                arg as z2.a0_2
                return Unit
            }
            10 -> {
                val keyframes = arg as j0_2
                // Sets a 6000 unit timeline, and each following call adds a keyframe of an angle
                // at a time.
                keyframes.a = 6000
                val quarterTurn = 90.0f
                // The b property is set only on this first keyframe returned by a.
                keyframes.a(quarterTurn, 300).b = a1.u_2.b
                // Every angle appears twice: a 300 unit move to it, then a hold. For example, it
                // moves from 90 to 180 over 1500 to 1800 and holds until 3000, ending at 360 at
                // 4800 and holding there until 6000.
                keyframes.a(quarterTurn, 1500)
                val halfTurn = 180.0f
                keyframes.a(halfTurn, 1800)
                keyframes.a(halfTurn, 3000)
                val threeQuarterTurn = 270.0f
                keyframes.a(threeQuarterTurn, 3300)
                keyframes.a(threeQuarterTurn, 4500)
                val fullTurn = 360.0f
                keyframes.a(fullTurn, 4800)
                keyframes.a(fullTurn, 6000)
                return Unit
            }
            11 -> {
                val receiver = arg as z2.a0_2
                z2.x_2.a
                val key = z2.v_2.m
                z2.x_2.a[5]
                receiver.a(key, true)
                return Unit
            }
            12 -> {
                arg as m0_2
                q5_2.a
                return Unit
            }
            13 -> {
                val value = arg as v0
                value.a = true
                return Unit
            }
            14 -> {
                val value = arg as v0
                value.a = true
                return Unit
            }
            15 -> {
                val value = arg as v0
                value.a = true
                return Unit
            }
            16 -> {
                return od.p_2.e(3, arg as Int)
            }
            17 -> {
                return od.p_2.e(3, arg as Int)
            }
            18 -> {
                return od.p_2.e(3, arg as Int)
            }
            19 -> {
                val indices = arg as List<*>
                return y.w_2((indices[0] as Number).toInt(), (indices[1] as Number).toInt())
            }
            20 -> {
                arg as Int
                y.y_2.a
                return emptyList<Any?>()
            }
            21 -> {
                arg as Int
                y.y_2.a
                return -1
            }
            22 -> {
                arg as z2.a0_2
                y0.b_2.a
                return Unit
            }
            23 -> {
                val node = (arg as f2_2) as i0_2
                node.w = false
                r2.l_2.o(node)
                return false
            }
            24 -> {
                val bitmap = arg as Bitmap
                // The guard skips bitmaps that are already recycled, so calling recycle on the
                // same bitmap again does nothing.
                if (!bitmap.isRecycled) bitmap.recycle()
                return Unit
            }
            25 -> {
                val value = arg as Int
                return od.p_2.e(5, value)
            }
            26 -> {
                val value = arg as Int
                // Integer division truncates toward zero, so 12 gives -2 and -7 gives 1.
                return (-value) / 5
            }
            27 -> {
                val bookmark = arg as Bookmark
                return bookmark.id
            }
            // Kind 28 returns the result of isPdfInkNote, while the else branch returns the result
            // of pdfInkStroke for the same Note.
            28 -> return isPdfInkNote(arg as Note)
            else -> return pdfInkStroke(arg as Note)
        }
    }
}
