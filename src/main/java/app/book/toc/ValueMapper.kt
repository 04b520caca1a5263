/*
 * Function object whose behaviour is fixed once by kind and that maps one untyped argument to a
 * value. Its outputs include size estimates, regex group extraction, HTML and reference strings,
 * line tests, hex bytes, and conversions between float pairs and a packed Long. An argument of the
 * wrong type for the kind throws ClassCastException at the cast.
 */
package app.book.toc

import android.graphics.Bitmap
import java.util.Locale
import kotlin.math.roundToLong

internal class ValueMapper(private val kind: Int) : (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? = when {
        // Estimates two bytes per UTF-16 char, so "abc" gives 6.
        kind == 0  -> (p1 as String).length.toLong() * 2
        kind == 1  -> (p1 as CharSequence).length.toLong() * 2
        // Negative allocation sizes are clamped to 0.
        kind == 2  -> ((p1 as Bitmap).allocationByteCount.toLong().coerceAtLeast(0))
        kind == 3  -> ((p1 as MatchResult).value.contains("stylesheet", ignoreCase = true))
        kind == 4  -> ("%02x".format((p1 as Byte)))
        kind == 5  -> ((p1 as MatchResult).groupValues[1])
        kind == 6  -> ((p1 as MatchResult).groupValues[1])
        kind == 7  -> ("<img src=\"${p1 as String}\"/>")
        kind == 8  -> ("recindex:${p1 as Int}")
        kind == 9  -> ("filepos:${p1 as Long}")
        kind == 10  -> ((p1 as String).trim())
        // Heading test: the line is non-empty and is either a chapter title or a volume line.
        kind == 11  -> ((p1 as String).run { isNotEmpty() && (isChapterTitle(this) || volumeLevel(this) != null) })
        kind == 12  -> !((p1 as String).isBlank())
        kind == 13 -> run {
            // Ampersands are escaped first so the entities added next are not escaped again; for
            // example, "a<b" gives "<p>a&lt;b</p>".
            val value = (p1 as String).trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            "<p>$value</p>"
        }
        // Same as kind 4 but formats with Locale.ROOT, so the output does not depend on the
        // default locale.
        kind == 14 -> ("%02x".format(Locale.ROOT, (p1 as Byte)))
        // Throws NumberFormatException if group 1 is not an integer.
        kind == 15 -> ((p1 as MatchResult).groupValues[1].toInt())
        kind == 16 -> ((p1 as String).isNotEmpty())
        kind == 17 -> run {
            p1 as n.j_2<*, *>
            Unit
        }
        kind == 18 -> run {
            val state = p1 as n.a1_2<*, *>
            val previousDuration = state.n
            state.p?.d(state, n.d_2.j, state.o)
            val duration = state.n
            if (previousDuration != duration) {
                val running = state.w
                if (running != null) {
                    if (running.a > duration) state.K() else {
                        running.g = duration
                        if (running.b == null) running.h = ((1.0 - running.e.a(0)) * state.n).roundToLong()
                    }
                } else if (duration != 0L) {
                    state.O()
                }
            }
            Unit
        }
        kind == 19 -> ((n.m_2(p1 as Float)))
        kind == 20 -> ((n.m_2((p1 as Int).toFloat())))
        kind == 21 -> (((p1 as n.m_2).a.toInt()))
        kind == 22 -> ((n.m_2((p1 as o3.f_2).h)))
        kind == 23 -> ((o3.f_2((p1 as n.m_2).a)))
        kind == 24 -> run {
            // Unpacks two floats from a Long: the high 32 bits hold the first float's bits and the
            // low 32 bits hold the second's.
            val packed = (p1 as o3.g_2).a
            n.n_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
        }
        kind == 25 -> run {
            val vector = p1 as n.n_2
            // Inverse packing. The low word is masked with 0xffffffff so that sign extension of
            // the second float's bits cannot overwrite the high word.
            o3.g_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
        }
        kind == 26 -> run {
            val packed = (p1 as x1.d_2).a
            n.n_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
        }
        kind == 27 -> run {
            val vector = p1 as n.n_2
            x1.d_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
        }
        kind == 28 -> run {
            val packed = (p1 as x1.a_2).a
            n.n_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
        }
        else  -> run {
            val vector = p1 as n.n_2
            x1.a_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
        }
    }
}
