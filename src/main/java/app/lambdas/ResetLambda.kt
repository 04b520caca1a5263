/*
 * Holds two shared one-argument lambdas: id 0 only casts its argument, and any other id calls
 * a2.e_2.F0 with fixed arguments.
 */
package app.lambdas

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ResetLambda(arity: Int, @JvmField val id: Int)
    : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val x = p1 as a2.e_2?
            }

            else -> {
                val x = p1 as a2.e_2
                // Passes y1.v_2.h together with fixed zero values, 0 and 126.
                a2.e_2.F0(x, y1.v_2.h, 0L, 0L, 0.0f, 0, 126)
            }
        }
        return Unit
    }

    companion object {
        @JvmField
        val NO_OP = ResetLambda(1, 0)

        @JvmField
        val DEFAULT = ResetLambda(1, 1)
    }
}
