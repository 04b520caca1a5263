/*
 * Either runs a folder column update or sets scale and transform origin on a draw scope, chosen by
 * mode. Modes 0 to 3 pass the captured string, long and string, plus the incoming SqlStatement, to
 * a FolderDao_Impl update. Any other mode reads arg1 as optional bounds, arg2 as a state holding a
 * number, and longArg as a packed pair of floats, then returns Unit.
 */
package com.alrevio.lumibooks.data.local.dao

import geometry.BookDetails
import graphics.DrawScope
import graphics.OriginMath
import app.sqlite.SqlStatement
import state.ReadableState

class FolderQueryFunction(
    @JvmField val arg1: Any?,
    @JvmField val longArg: Long,
    @JvmField val arg2: Any?,
    @JvmField val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        // Modes 0 to 3 pass arguments in the same order: arg1, longArg, arg2, then the statement.
        0 -> FolderDao_Impl.updateName(
            arg1 as String,
            longArg,
            arg2 as String,
            p1 as SqlStatement,
        )
        1 -> FolderDao_Impl.updateParent(
            arg1 as String,
            longArg,
            arg2 as String,
            p1 as SqlStatement,
        )
        2 -> FolderDao_Impl.updateColor(
            arg1 as String,
            longArg,
            arg2 as String,
            p1 as SqlStatement,
        )
        3 -> FolderDao_Impl.updateIcon(
            arg1 as String,
            longArg,
            arg2 as String,
            p1 as SqlStatement,
        )
        else -> {
            val bounds = arg1 as BookDetails?
            val fillState = arg2 as ReadableState
            val drawScope = p1 as DrawScope
            // With null bounds nothing is set on the draw scope, not even the scale.
            if (bounds != null) {
                drawScope.setScaleX((fillState.value as Number).toFloat())
                drawScope.setScaleY((fillState.value as Number).toFloat())
                // both sizes are packed: first float in the high 32 bits, second in the low 32 bits
                val projectedCutoff = Float.fromBits((longArg shr 32).toInt()).let {
                    // Each origin coordinate is the bounds size divided by the packed reference
                    // size. It falls back to the centre, 0.5, when the reference is zero or
                    // negative; for example, a bounds width of 50 against a packed width of 200
                    // gives 0.25.
                    if (it > 0f) Float.fromBits((bounds.packedSize() shr 32).toInt()) / Float.fromBits((longArg shr 32).toInt()) else 0.5f
                }
                val projectedTextCutoff = Float.fromBits(longArg.toInt()).let {
                    if (it > 0f) Float.fromBits(bounds.packedSize().toInt()) / Float.fromBits(longArg.toInt()) else 0.5f
                }
                drawScope.setTransformOrigin(OriginMath.pack(projectedCutoff, projectedTextCutoff))
            }
            Unit
        }
    }
}
