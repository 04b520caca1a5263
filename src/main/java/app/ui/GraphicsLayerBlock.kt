/*
 * Applies one of a fixed set of adjustments to a GraphicsLayerScope, picking the branch by the
 * caseIndex given at construction and driving every branch with the current state value read as a
 * Float. Because the class is itself a (GraphicsLayerScope) -> Unit, an instance can be passed
 * wherever a layer block is expected. Each call re-reads state.value, so the layer follows the
 * latest value while caseIndex stays fixed.
 */
package app.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import java.lang.Float.intBitsToFloat

class GraphicsLayerBlock(val state: b1.y2_2<*>, val caseIndex: Int) : (GraphicsLayerScope) -> Unit {
    /**
     * Any caseIndex outside 0..21, negatives included, falls to the else branch. Every branch
     * casts state.value to Number, so a non-numeric or null value throws instead of being skipped.
     */
    override fun invoke(obj: GraphicsLayerScope) {
        val layer = (obj as GraphicsLayerScope)
        when (caseIndex) {
            0 -> {
                layer.m((state.value as Number).toFloat())
                layer.r((state.value as Number).toFloat())
            }
            1 -> {
                // Takes the high 32 bits of the Long from a() and reinterprets them as Float bits,
                // then scales that by the value; if those bits encode 200f and the value is 0.5,
                // the argument is 100f.
                layer.p(
                    intBitsToFloat((layer.a() shr 32).toInt()) * (state.value as Number).toFloat()
                )
            }
            2 -> {
                layer.m((state.value as Number).toFloat())
                layer.r((state.value as Number).toFloat())
            }
            3 -> {
                layer.d((state.value as Number).toFloat())
            }
            4 -> {
                layer.d((state.value as Number).toFloat())
                // Linear in the value with g() as the unit: at value 0 the argument is -112·g(),
                // and at value 1 it is (-112 + 980)·g() = 868·g().
                layer.k((layer.g() * -112.0f) + ((layer.g() * 980.0f) * (state.value as Number).toFloat()))
            }
            5 -> {
                layer.d((state.value as Number).toFloat())
                // Runs from 18·g() at value 0 down to zero at value 1; cases 6 to 11 use the same
                // (1 - value) shape with factors 16, 28, 36 and 24.
                layer.k((layer.g() * 18.0f) * (1.0f - (state.value as Number).toFloat()))
            }
            6 -> {
                layer.d((state.value as Number).toFloat())
                layer.k((layer.g() * 16.0f) * (1.0f - (state.value as Number).toFloat()))
            }
            7 -> {
                layer.d((state.value as Number).toFloat())
                layer.k((layer.g() * 16.0f) * (1.0f - (state.value as Number).toFloat()))
            }
            8 -> {
                layer.d((state.value as Number).toFloat())
                layer.p((layer.g() * 28.0f) * (1.0f - (state.value as Number).toFloat()))
            }
            9 -> {
                layer.d((state.value as Number).toFloat())
                // Maps a value range of 0..1 onto 0.9..1.0, so 0.5 gives 0.95; both calls receive
                // the same result.
                layer.m((0.1f * (state.value as Number).toFloat()) + 0.9f)
                layer.r((0.1f * (state.value as Number).toFloat()) + 0.9f)
                layer.p((layer.g() * 36.0f) * (1.0f - (state.value as Number).toFloat()))
            }
            10 -> {
                layer.d((state.value as Number).toFloat())
                layer.p((layer.g() * 24.0f) * (1.0f - (state.value as Number).toFloat()))
            }
            11 -> {
                layer.d((state.value as Number).toFloat())
                layer.p((layer.g() * 24.0f) * (1.0f - (state.value as Number).toFloat()))
            }
            12 -> layer.d((state.value as Number).toFloat())
            13 -> {
                layer.p(
                    intBitsToFloat((layer.a() shr 32).toInt()) * (state.value as Number).toFloat()
                )
            }
            14 -> {
                layer.i((state.value as Number).toFloat())
            }
            15 -> layer.d((state.value as Number).toFloat())
            16 -> {
                layer.m((state.value as Number).toFloat())
                layer.r((state.value as Number).toFloat())
            }
            17 -> layer.d((state.value as Number).toFloat())
            18 -> layer.d((state.value as Number).toFloat())
            19 -> layer.d((state.value as Number).toFloat())
            20 -> {
                layer.m((state.value as Number).toFloat())
                layer.r((state.value as Number).toFloat())
                // Besides the paired calls shared with case 21, this also passes y1.c0_2.h(0.5f,
                // 1.0f) to m0, which does not depend on the state value.
                layer.m0(y1.c0_2.h(0.5f, 1.0f))
            }
            21 -> {
                layer.m((state.value as Number).toFloat())
                layer.r((state.value as Number).toFloat())
            }
            else -> layer.i((state.value as Number).toFloat())
        }
    }
}
