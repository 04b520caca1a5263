/*
 * Returns one of several values chosen by kind: kind 0 gives the entry's m, kinds 1 and 2 wrap a
 * 700-duration spec through d and e, and other kinds return null. The companion keeps shared
 * instances for kinds 0 to 2.
 */
package app.navigation.dialog

import kotlin.jvm.internal.Lambda
import m.n0_2

class NavigationKeySelector(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val state = p1 as b5.k_2
            state.m
        }
        1 -> {
            val DURATION = 700
            val algorithm = n.d_2.w(DURATION)
            n0_2.d(algorithm)
        }
        2 -> {
            val DURATION = 700
            val algorithm = n.d_2.w(DURATION)
            n0_2.e(algorithm)
        }
        else -> {
            val destination = ((p1 as m.r_2).c() as b5.k_2).i as h_2
            for (node in b5.g_2.b(destination)) {
            }
            null
        }
    }

    companion object {
        @JvmField
        val KEY_PRIMARY = NavigationKeySelector(1, 0)

        @JvmField
        val KEY_SECONDARY = NavigationKeySelector(1, 1)

        @JvmField
        val KEY_TERTIARY = NavigationKeySelector(1, 2)
    }
}
