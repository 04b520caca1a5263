/*
 * Packs many small Compose callbacks into one Function1 whose behaviour is chosen by kind. Int
 * kinds pass p0 to ComposeHelpers.scaleOffset, negate it, or return it unchanged; Float kinds
 * format a unit label; 7 and 12 build enter/exit content transforms; 8 draws into a PathBuilder;
 * and 13 and 15 hand p0 to helpers. p0 must have the type its kind casts to, or invoke throws
 * ClassCastException.
 */
package app.reader

import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.using
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import helpers.ComposeHelpers

/**
 * Any kind not listed, including a negative one, falls into the else branch.
 */
class ReaderLambdaFactory(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> ComposeHelpers.scaleOffset(3, p0.let { it as Int })

        1 -> ComposeHelpers.scaleOffset(3, p0.let { it as Int })

        2 -> ComposeHelpers.scaleOffset(2, p0.let { it as Int })

        3 -> ComposeHelpers.scaleOffset(2, p0.let { it as Int })

        // Negation overflows for Int.MIN_VALUE, which stays Int.MIN_VALUE; 40 becomes -40.
        4 -> -p0.let { it as Int }

        5 -> -p0.let { it as Int }

        6 -> Unit

        7 -> {
            // The enter transition fades in over 170 ms while springing from 82% scale; the exit
            // fades out over 100 ms and scales to 82%. SizeTransform(clip = false) lets content
            // draw outside its bounds while the size changes.
            val fadeInSpec = tween<Float>(170)
            val fadeEnter = fadeIn(fadeInSpec) + scaleIn(
                animationSpec = spring(dampingRatio = 0.72f),
                initialScale = 0.82f,
                transformOrigin = TransformOrigin.Center
            )
            val fadeOutSpec = tween<Float>(100)
            val fadeExit = fadeOut(fadeOutSpec) + scaleOut(targetScale = 0.82f)
            fadeEnter togetherWith fadeExit using SizeTransform(clip = false)
        }

        8 -> p0.let {
            it as PathBuilder
            // The coordinates are absolute; appendSegments gets the builder and four more
            // coordinates after the straight segments.
            it.moveTo(12f, 3f)
            it.lineTo(4f, 21f)
            it.lineTo(7.8f, 21f)
            it.lineTo(9.6f, 16.8f)
            it.lineTo(14.4f, 16.8f)
            ComposeHelpers.appendSegments(it, 16.2f, 21f, 20f, 21f)
            it.moveTo(9.6f, 12.8f)
            it.lineTo(14.4f, 12.8f)
            ComposeHelpers.appendSegments(it, 14.4f, 14.6f, 9.6f, 14.6f)
            Unit
        }

        // Returns p0 unchanged, cast to Int.
        9 -> p0.let { it as Int }

        10 -> -p0.let { it as Int }

        11 -> -p0.let { it as Int }

        12 -> {
            // The fade-in lasts 170 ms after a 55 ms delay; the scale springs from 92% with
            // stiffness 430.
            val enter = fadeIn(tween(170, 55)) + scaleIn(
                animationSpec = spring(dampingRatio = 0.72f, stiffness = 430f),
                initialScale = 0.92f,
                transformOrigin = TransformOrigin.Center
            )
            val exit = fadeOut(tween(140)) + scaleOut(tween(160, easing = n.y_2.a), 0.92f)
            enter togetherWith exit
        }

        13 -> p0.let {
            z2.y_2.a(it as SemanticsPropertyReceiver)
            Unit
        }

        14 -> Unit

        15 -> p0.let { (it as p2.e1_2).E0() }

        // toInt truncates toward zero, so 14.7 gives "14 sp".
        16 -> "${p0.let { value -> value as Float }.toInt()} sp"

        // format uses the default locale, so the decimal separator can be a comma; 1.5 gives
        // "1.5x".
        17 -> "%.1fx".format(p0 as Float)

        18 -> "%.1f sp".format(p0 as Float)

        // Whole values print without decimals, so 16.0 gives "16 dp" and 16.5 gives "16.5 dp".
        19 -> p0.let { value -> value as Float }.let { s -> if (s % 1f == 0f) "${s.toInt()} dp" else "%.1f dp".format(s) }

        20 -> "${p0.let { value -> value as Float }.toInt()} dp"

        21 -> "${p0.let { value -> value as Float }.toInt()} dp"

        22 -> "${p0.let { value -> value as Float }.toInt()} dp"

        23 -> "${p0.let { value -> value as Float }.toInt()} dp"

        24 -> Unit

        25 -> ComposeHelpers.scaleOffset(5, p0.let { it as Int })

        26 -> ComposeHelpers.scaleOffset(6, p0.let { it as Int })

        27 -> ComposeHelpers.scaleOffset(5, p0.let { it as Int })

        28 -> ComposeHelpers.scaleOffset(6, p0.let { it as Int })

        else -> ComposeHelpers.scaleOffset(2, p0.let { it as Int })

    }
}
