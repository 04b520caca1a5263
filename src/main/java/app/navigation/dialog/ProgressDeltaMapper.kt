/*
 * Turns a scope into an f0_2 built from three mapper results and a float counter kept per key in
 * counts. Scopes whose b() is not among the selected keys get a fixed default instead.
 */
package app.navigation.dialog

import b1.g1_2
import b1.y2_2
import kotlin.jvm.internal.Lambda
import m.f0_2
import m.s0
import m.t0_2

class ProgressDeltaMapper(
    val counts: MutableMap<String, Float>,
    val flags: i_2,
    val stateMapper: Function1<Any?, Any?>,
    val typeMapper: Function1<Any?, Any?>,
    val extraMapper: Function1<Any?, Any?>,
    val selectedKeys: y2_2,
    val enabled: g1_2
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as m.r_2
        return if ((selectedKeys.value as List<*>).contains(scope.b())) {
            val initialId = (scope.b() as b5.k_2).m
            // A missing key is seeded with 0 and treated as 0.
            var floatValue = counts[initialId] ?: run {
                counts[(scope.b() as b5.k_2).m] = 0.0f
                0.0f
            }
            if ((scope.c() as b5.k_2).m != (scope.b() as b5.k_2).m) {
                // When the b and c keys differ, the counter rises by one if both flags are false
                // and falls by one otherwise, so a stored 2 becomes 3 or 1.
                floatValue = if (!(flags.c.value as Boolean) && !(enabled.value as Boolean)) {
                    floatValue + 1.0f
                } else {
                    floatValue - 1.0f
                }
            }
            val targetValue = floatValue
            // The result is stored under the c key, so a later scope starting from it builds on
            // this value.
            counts[(scope.c() as b5.k_2).m] = targetValue
            f0_2(
                stateMapper(scope) as s0,
                typeMapper(scope) as t0_2,
                floatValue,
                extraMapper(scope) as m.g1_2
            )
        } else {
            m.j_2.d(s0.b, t0_2.b)
        }
    }
}
