/*
 * Packs many one-argument bodies into a single Function1: the constructor's id picks which branch
 * of invoke runs, and state holds the value that branch works on. Each branch casts its argument
 * and state to the types it expects, so pairing an id with the wrong kind of state throws
 * ClassCastException when the lambda is invoked. The two secondary constructors fix id 1 and id 10
 * and store their first argument as state. Branches without their own return fall through to the
 * shared Unit at the end, and any id outside 0 to 28 runs the else branch.
 */
package app.lambdas

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Single-argument lambda group: [id] selects the body, [state] is the captured value.
 */
class MultiLambda(@JvmField val id: Int, @JvmField val state: Any?)
    : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Fixes id 1 with the navigator as state; options are not stored.
     */
    constructor(navigator: b5.t0_2, options: b5.m0_2?) : this(1, navigator)

    /**
     * Fixes id 10 with scope as state; value is not stored.
     */
    constructor(scope: m.q_2, value: Long) : this(10, scope)

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val x = p1 as a2.e_2
                val y = state as b2.d_2

                val z = y.l

                // The save/restore path runs only when both n and w are true and l is non-null;
                // otherwise y.c(x) runs directly.
                if (y.n && y.w && z != null) {
                    val drawContext = app.pdf.annotation.W()
                    val savedSize = drawContext.C()
                    drawContext.p().p()
                    try {
                        ((drawContext.i as z5.h_2).i as a0.u_2).p().b(z)
                        y.c(x)
                    }
                    finally {
                        // Runs even if y.c(x) throws, so the size saved before the try is always
                        // handed back.
                        od.p_2.o(drawContext, savedSize)
                    }
                } else {
                    y.c(x)
                }
            }

            1 -> {
                val x = p1 as b5.k_2
                val y = state as b5.t0_2
                // Returns null when x.i is null, before anything is called on y.
                val z = x.i ?: return null

                x.f()

                val b = y.c(z) ?: return null

                // Returns x itself when y.c resolves z to the same object; only a different result
                // goes to j8.l_2.u, together with fields read from the controller.
                return if (b == z) x else {
                    val navigatorState = y.b()
                    val c = b.a(x.f())
                    val controller = navigatorState.h
                    j8.l_2.u(controller.a, b, c, controller.i(), controller.p)
                }
            }

            2 -> {
                // Restores the saved navigation state from the bundle
                val x = p1 as Bundle?
                val y = state as Context
                val z = ia.e0_2.c(y)


                val savedBackStackSplit = z.n

                if (x != null) {
                    // Sets the class loader before any parcelable is read, so the bundle can
                    // create the saved objects.
                    x.classLoader = z.a.classLoader
                    z.d = x.getBundle("android-support-nav:controller:navigatorState")
                    z.e = x.getParcelableArray("android-support-nav:controller:backStack")
                    // Clears entries from any earlier restore so only the ids in this bundle
                    // remain.
                    savedBackStackSplit.clear()
                    val backStackDestIds = x.getIntArray(
                        "android-support-nav:controller:backStackDestIds"
                    )
                    val backStackIds = x.getStringArrayList(
                        "android-support-nav:controller:backStackIds"
                    )
                    if (backStackDestIds != null && backStackIds != null) {
                        // Pairs the two arrays by index: destIds [5, 7] with ids ["a", "b"] stores
                        // m[5] = "a" and m[7] = "b".
                        for ((i, id) in backStackDestIds.withIndex()) {
                            z.m[id] = backStackIds[i]
                        }
                    }
                    val backStackStates = x.getStringArrayList(
                        "android-support-nav:controller:backStackStates"
                    )
                    if (backStackStates != null) {
                        for (id in backStackStates) {
                            // Each id has its own key suffix; id "a" reads
                            // "android-support-nav:controller:backStackStates:a".
                            val states = x.getParcelableArray(
                                "android-support-nav:controller:backStackStates:$id"
                            )
                            if (states != null) {
                                val stateList = ArrayDeque<b5.m_2>(
                                    states.size
                                )
                                // Entries are kept in their saved order; an element of another
                                // type throws ClassCastException.
                                for (parcelable in states) {
                                    stateList.addLast(
                                        parcelable as b5.m_2
                                    )
                                }
                                savedBackStackSplit[id] = stateList
                            }
                        }
                    }
                    z.f = x.getBoolean("android-support-nav:controller:deepLinkHandled")
                }

                // Returns z even for a null bundle, in which case none of its fields are changed.
                return z
            }

            3 -> {
                val x = p1 as e2.d0_2
                val y = state as e2.c_2
                // y.g always runs first; the optional callback i sees the same argument
                // afterwards.
                y.g(x)

                y.i?.invoke(x)
            }

            4 -> {
                val x = p1 as Collection<*>

                // Returns null when M0 yields null for the collection, so nothing is removed.
                val z = ia.n_2.M0(x) as fa.a_2? ?: return null
                val y = state as fa.b_2

                val a = z.a
                (y.d.i as ConcurrentHashMap<Any?, Any?>).remove(a)
                y.h?.remove(z)
                y.i.remove(z)
            }

            // Compares by identity so the state object prints "(this)" instead of its own text; a
            // null argument prints "null".
            5 -> return if (p1 !== state) p1.toString() else "(this)"

            6 -> return if (p1 !== state) p1.toString() else "(this)"

            7 -> return if (p1 !== state) p1.toString() else "(this)"

            8 -> {
                val x = p1 as Throwable?
                val y = state as k4.b0_2
                // Only a non-null throwable is wrapped and passed on; the close below runs in both
                // cases.
                if (x != null)    y.g.d(k4.c0_2(x))
                // Checks isInitialized first, so closing never forces the lazy value to be
                // created.
                if (y.i.isInitialized())    (y.i.value as m4.i_2).close()
            }

            9 -> {
                val x = p1 as Throwable?
                val y = state as l2.m0_2
                y.j?.c(x)
                // Clearing j after the call means a second invocation finds it null and calls
                // nothing.
                y.j = null
            }

            10 -> {
                val x = p1 as n.o1_2
                val y = state as m.q_2

                if (x.b() == y.x.b()) {
                    m.j_2.b
                } else {
                    val initial = y.x.d.g(x.b()) as b1.y2_2?
                    if (initial != null) (initial.value as o3.l_2).a
                }

                val target = y.x.d.g(x.c()) as b1.y2_2?
                if (target != null) (target.value as o3.l_2).a

                // The threshold packs 1 into both 32-bit halves
                val one = 1L
                // Both calls pass 0 and 400; a non-null w value adds the packed value
                // 0x0000000100000001 (4294967297) with 1, otherwise null with 5.
                return if ((y.w.value as m.g1_2?) != null) {
                    n.d_2.v(0.0f, 400.0f, o3.l_2((one and 0xffffffffL) or (one shl 32)), 1)
                } else {
                    n.d_2.v(0.0f, 400.0f, null, 5)
                }
            }

            11 -> {
                val x = p1 as n.p_2
                val y = state as z1.c_2

                // Clamps before building: b and a to 0..1, c and d to -0.5..0.5, so b = 1.3
                // becomes 1.0 and c = -0.7 becomes -0.5.
                val z = y1.v_2(
                    y1.v_2.b(
                        y1.c0_2.b(
                            x.b.coerceIn(0.0f, 1.0f),
                            x.c.coerceIn(-0.5f, 0.5f),
                            x.d.coerceIn(-0.5f, 0.5f),
                            x.a.coerceIn(0.0f, 1.0f),
                            z1.d_2.x
                        ),
                        y
                    )
                )

                return z
            }

            12 -> {
                val x = p1 as Collection<*>
                val y = state as fa.c_2
                val iterator = x.iterator()
                val holder = y.i_3 as s6.d_2
                // The holder records a thread id, and forking from any other thread throws.
                if (holder.c.a != Thread.currentThread().id) {
                    throw IllegalStateException("Must fork state from the state thread")
                }
                // The fork reuses holder.a but walks the new collection's iterator.
                val forked = s6.d_2(iterator, holder.a)
                return q6.c_2(5, forked)
            }

            13 -> {
                val x = p1 as r2.a_2
                val y = state as r2.g0_2

                // Does nothing when j0 returns Int.MAX_VALUE.
                if (x.j0() != Int.MAX_VALUE) {
                    if (x.c().b) {
                        app.pdf.annotation.S()
                    }

                    for ((key, value) in x.c().i) {
                        r2.g0_2.a(y, key, value, app.pdf.annotation.H())
                    }

                    var nodeCoordinator: r2.i1_2 = app.pdf.annotation.H().x!!
                    // Follows the x links until reaching the coordinator returned by y.a's H(); a
                    // null link before then throws NullPointerException.
                    while (nodeCoordinator != (y.a as r2.a_2).H()) {
                        for (line in y.b(nodeCoordinator).keys) {
                            r2.g0_2.a(y, line, y.c(nodeCoordinator, line), nodeCoordinator)
                        }
                        nodeCoordinator = nodeCoordinator.x!!
                    }
                }
            }

            14 -> {
                val x = p1 as r1.o_2
                val y = state as c1.e_2
                y.b(x)
                // Always reports true once y.b(x) has returned.
                return true
            }

            15 -> {
                val x = p1 as o3.c_2
                val y = state as r2.f0_2
                y.Z(x)
            }

            16 -> {
                val x = p1 as x1.b_2
                val y = state as r3.n_2

                // Schedules the work only while u_3 is true.
                if (y.u_3) {
                    hb.a0_2.x(y.c1(), null, null, n0.m_2(y, x, null, 12), 3)
                }
            }

            17 -> {
                val x = p1 as w1.b0_2
                val w2 = state as w1.f_2
                return x.v1(w2.a)
            }

            18 -> {
                val drawScope = p1 as r2.k0_2
                val y = state as s2.m_2
                val w2 = y.w

                // Skips all ruler updates while h() is zero or below.
                if (w2.insetsListener.n.h() > 0) {
                    val insets = p2.w1_2.a

                    val packed = drawScope.c().f0()
                    val insetStates = w2.insetsListener.m
                    // The high 32 bits give w and the low 32 give h: packed (1080 shl 32) or 1920
                    // yields w = 1080, h = 1920.
                    val w = (packed shr 32).toInt()
                    val h = (packed and 4294967295L).toInt()
                    for (type in p2.w1_2.b) {
                        val insetState = insetStates.g(type)!! as p2.x1_2
                        val entry = type as p2.v1_2
                        p2.w1_2.a(drawScope, entry.c, insetState.h, w, h)
                        // The f and g values are written only while this inset's b flag is true;
                        // c/h and d/i are written for every type.
                        if (insetState.b.value as Boolean) {
                            p2.w1_2.a(drawScope, insetState.f, insetState.j, w, h)
                            p2.w1_2.a(drawScope, insetState.g, insetState.k, w, h)
                        }
                        p2.w1_2.a(drawScope, entry.d, insetState.i, w, h)
                    }

                    val animatedInsets = w2.insetsListener.o
                    if (animatedInsets.i()) {
                        val values = w2.insetsListener.p
                        val stateRefs = animatedInsets.a
                        val count = animatedInsets.b
                        // Only the first count slots are in use; each Rect side is written to its
                        // matching ruler.
                        for (i in 0 until count) {
                            val stateRef = stateRefs[i] as b1.g1_2
                            val insetRulers = values[i] as p2.p_2
                            val value = stateRef.value as Rect
                            drawScope.h(insetRulers.b(), value.left)
                            drawScope.h(insetRulers.d(), value.top)
                            drawScope.h(insetRulers.c(), value.right)
                            drawScope.h(insetRulers.a(), value.bottom)
                        }
                    }
                }
            }

            19 -> {
                val x = p1 as z2.r_2
                val y = state as k.k_2
                return y.a(x.f)
            }

            20 -> {
                val x = p1 as z2.r_2
                val y = state as Resources
                return s2.k0_2.d(x, y)
            }

            21 -> {
                val x = p1 as b1.e0_2?
                val y = state as s2.o1_2
                // The result depends only on state, not on the argument.
                return c.c_2(7, y)
            }

            22 -> {
                // The shared flag flips once, so y.g(Unit) runs at most once even if several
                // invocations race.
                if (s2.q1_2.b.compareAndSet(false, true)) {
                    val y = state as jb.h_2
                    y.g(Unit)
                }
                return Unit
            }

            23 -> {
                val drawScope = p1 as a2.e_2
                val y = state as s2.r1_2
                val canvas = drawScope.W().p()

                // Nothing is drawn when k is null.
                y.k?.invoke(
                    canvas,
                    drawScope.W().j as b2.d_2
                )
            }

            24 -> {
                val x = p1 as h3.m_2
                val pending = x.b
                // A pending value is applied once and then cleared, so it is not applied again.
                if (pending != null) {
                    x.a(pending)
                    x.b = null
                }

                val y = state as s2.v1_2
                val z = y.d
                val items = z.h
                val size = z.j

                // Position of x in the vector, or -1 when absent
                var index = 0
                // Linear scan over the first size slots, comparing with equals.
                while (index < size && items[index] as r2.h2_2? != x) {
                    index++
                }
                if (index >= size) index = -1

                if (index >= 0) z.k(index)

                // Calls y.b.a() whenever the vector is empty after this step, including when it
                // was already empty and x was not found.
                if (z.j == 0) y.b.a()
            }

            25 -> {
                val x = p1 as Throwable?
                val y = state as m7.a_2

                // Cancels without interrupting, whatever throwable is passed.
                y.cancel(false)
            }

            26 -> {
                val x = p1 as u1.f_2

                // Nodes whose h.u_3 is false have their whole subtree skipped.
                if (!x.h.u_3) return r2.e2_2.SkipSubtreeAndContinueTraversal

                val traversalNode = x.w

                if (traversalNode != null) {
                    val y = state as q9.q_2
                    // A new instance with the same state handles the saved node, and its subtree
                    // is traversed only if that call says to continue.
                    val traverser = MultiLambda(26, y)
                    if (traverser.invoke(traversalNode) ==
                        r2.e2_2.ContinueTraversal) {
                        r2.l_2.E(traversalNode, traverser)
                    }
                }

                // Both references are cleared after the nested walk, whether or not one existed.
                x.w = null
                x.v = null

                return r2.e2_2.ContinueTraversal
            }

            27 -> {
                val x = p1 as r2.h0_2
                val y = state as v.q2_2

                // y runs before x.c(), so x.c() sees whatever y changed.
                y.invoke(x)

                x.c()
            }

            28 -> {
                val x = p1 as y1.d0_2
                val y = state as v1.o_2
                // Scales the current value: h = 2 and g() = 3 store 6.
                x.f(y.h * x.g())
                x.x(y.i)
                x.o(y.j)
                x.l(y.k)
                x.q(y.l)
            }

            else -> {
                // Handles every id above 28 or below 0, copying fields from y and fixing the rest
                // to zero, null or the calls shown.
                val x = p1 as y1.d0_2
                val y = state as y1.v0

                x.m(y.v)
                x.r(y.w)
                x.d(y.x)
                x.p(0.0f)
                x.k(0.0f)
                x.f(y.y)
                x.b()
                x.j()
                x.i(0.0f)
                x.v(y.z)
                x.m0(y.A)
                x.x(y.B)
                x.o(y.C)
                x.t(null)
                x.l(y.D)
                x.q(y.E)
                x.z0(0)
                x.n(y.F)
                app.pdf.annotation.B0()
            }
        }

        return Unit
    }
}
