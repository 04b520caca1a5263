/*
 * Bundles many one-argument functions into one class, selected by a kind integer. They cover
 * integer scalings, Book field selectors, a key/value splitter, a cubic curve, a content
 * transition and several Unit returns. Each argument is cast to the type its kind expects, so a
 * wrong type throws ClassCastException; an unknown kind returns null.
 */
package app.library.ui

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.TransformOrigin
import app.library.SelectedImportBook
import com.alrevio.lumibooks.domain.model.Book

class SelectorLambda(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Integer division truncates, so 103 gives 25.
            0 -> (value as Int) / 4
            // The product is truncated, so 100 gives 14.
            1 -> ((value as Int) * 0.14f).toInt()
            2 -> (value as Book).id
            3 -> {
                val parameter = value as String
                // The string is split at the first '=' only, so a=b=c gives a and b=c, and input
                // without '=' gets an empty value.
                Pair(parameter.substringBefore('='), parameter.substringAfter('=', ""))
            }
            4 -> Unit
            5 -> (value as v.r2_2).f
            6 -> (value as v.r2_2).c
            7 -> (value as v.r2_2).e
            8 -> {
                val fraction = value as Float
                // Cubes the fraction, so 0.5 gives 0.125.
                fraction * fraction * fraction
            }
            9 -> Unit
            10 -> Unit
            11 -> {
                z2.y_2.a(value as z2.a0_2)
                Unit
            }
            12 -> {
                z2.y_2.a(value as z2.a0_2)
                Unit
            }
            13 -> (value as Int) / 10
            14 -> (value as Int) / 12
            15 -> value as Int
            16 -> {
                (value as y1.d0_2).d(1.0f)
                Unit
            }
            17 -> {
                (value as y1.d0_2).d(1.0f)
                Unit
            }
            18 -> {
                z2.y_2.a(value as z2.a0_2)
                Unit
            }
            19 -> (value as Book).id
            20 -> Unit
            21 -> Unit
            22 -> (value as Book).filePath
            23 -> (value as Book).remoteFileName != null
            24 -> (value as Book).coverPath
            25 -> (value as Book).remoteFileName != null
            // New content fades in and scales up from 0.94 after a 60 ms delay, while old content
            // fades out and shrinks to 0.92 at once.
            26 -> (fadeIn(animationSpec = tween(200, delayMillis = 60)) +
                    scaleIn(
                        animationSpec = tween(240, delayMillis = 60),
                        initialScale = 0.94f,
                        transformOrigin = TransformOrigin.Center
                    )) togetherWith
                    (fadeOut(animationSpec = tween(140)) +
                            scaleOut(animationSpec = tween(180), targetScale = 0.92f))
            27 -> (value as SelectedImportBook).uri.toString()
            28 -> (value as SelectedImportBook).uri.toString()
            else -> null
        }
    }
}
