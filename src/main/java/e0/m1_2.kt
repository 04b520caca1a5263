/*
 * Runs as a resumable three-argument function. d casts its arguments and starts a fresh copy
 * holding the press scope and position. invokeSuspend uses h as a step counter: it hands k and an
 * l1_2 to hb.a0_2.x, waits on the scope's u, then hands k and a c9_2 carrying the boolean outcome
 * to hb.a0_2.x.
 */
package e0

import app.ui.c9_2

class m1_2(
    @JvmField val k: hb.x_2,
    @JvmField val l: b1.g1_2,
    @JvmField val m: t.l_2,
    completion: la.c_2?,
) : na.i_2(3, completion), va.f_2 {
    @JvmField var h: Int = 0
    lateinit var i: r.v1_2
    @JvmField var j: Long = 0L

    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        val pressScope = p1 as r.v1_2
        val position = (p2 as x1.a_2).a
        val continuation = p3 as la.c_2
        // Each call gets its own instance, so the h, i and j of one call are never shared with
        // another.
        val copy = m1_2(k, l, m, continuation)
        copy.i = pressScope
        copy.j = position
        return copy.invokeSuspend(ha.p_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = ma.a_2.COROUTINE_SUSPENDED
        val awaited: Any?
        if (h != 0) {
            if (h != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            e6.s_2.K(result)
            awaited = result
        } else {
            e6.s_2.K(result)
            val pressScope = i
            val position = j
            hb.a0_2.x(k, null, null, l1_2(l, position, m, null, 0), 3)
            // h is set to 1 before waiting, so a later resume skips the first step and goes
            // straight to reading the outcome; any other nonzero value throws.
            h = 1
            // suspends until the scope reports its boolean outcome
            awaited = pressScope.u(this)
            if (awaited === suspended) {
                return suspended
            }
        }
        val outcome = awaited as Boolean
        hb.a0_2.x(k, null, null, c9_2(l, outcome, m, null, 2), 3)
        return ha.p_2.a
    }
}
