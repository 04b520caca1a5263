/*
 * One function object whose behaviour is chosen by implementationCode, with f1, f2 and f3 holding
 * what each branch needs. The casts in each branch fix the types those fields must have; a
 * mismatch throws ClassCastException when invoked. Codes 0 and 1 register a callback and return a
 * ResourceReleaser that undoes it, 4 to 7 work inside drawing and layer scopes, 8 is a traversal
 * step, and every other code acts as a node predicate. Some branches ignore arg and others require
 * it to be a specific type.
 */
package app.support

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * implementationCode is never checked at construction; any value outside 0 to 8 runs the else
 * branch.
 */
class ComposeFunctionAdapter(
    val f1: Any?,
    val f2: Any?,
    val f3: Any?,
    val implementationCode: Int,
) : (Any?) -> Any? {

    /**
     * Fixes code 9, which reaches the else branch, so f1, f2 and f3 get the node, owner and
     * predicate that branch casts them to.
     */
    constructor(node: w1.b0_2, owner: w1.o_2, predicate: (Any?) -> Any?) : this(node, owner, predicate, 9)

    override fun invoke(arg: Any?): Any? =
        when (implementationCode) {
            // Registers the callback against the lifecycle owner, then returns ResourceReleaser
            // kind 1, whose dispose cancels every entry in the callback's b list.
            0 -> {
                val dispatcher = f1 as b.f0_2
                val lifecycleOwner = f2 as androidx.lifecycle.v_2
                val callback = f3 as c.h_2
                dispatcher.a(lifecycleOwner, callback)
                ResourceReleaser(1, callback)
            }
            // Same as code 0 for a c.o_2 callback, paired with ResourceReleaser kind 2.
            1 -> {
                val dispatcher = f1 as b.f0_2
                val lifecycleOwner = f2 as androidx.lifecycle.v_2
                val callback = f3 as c.o_2
                dispatcher.a(lifecycleOwner, callback)
                ResourceReleaser(2, callback)
            }
            2 -> {
                val list = f1 as p1.r_2
                val entry = f2 as b5.k_2
                // The entry is added to the list before a8.d8_2 is built with code 1, so that
                // object receives a list that already holds it.
                list.add(entry)
                val navigator = f3 as c5.r_2
                a8.d8_2(navigator, entry, list, 1)
            }
            3 -> {
                val list = f1 as p1.r_2
                val handle = f3 as m.r_2
                a8.d8_2(list, f2, handle, 2)
            }
            4 -> {
                val scope = arg as y1.d0_2
                val scale = f2 as b1.y2_2?
                val alpha = f1 as b1.y2_2?
                scope.d(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
                // The value from f2 goes to both m and r, so they always get the same number, or
                // 1.0f for both when f2 is null.
                scope.m(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                scope.r(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val origin = f3 as b1.y2_2?
                scope.m0(if (origin != null) (origin.value as y1.x0_2).a else y1.x0_2.b)
                Unit
            }
            5 -> {
                val state = arg as m.g0_2
                val enter = f2 as m.s0
                val exit = f3 as m.t0_2
                // Ordinal 0 takes enter's scale, falling back to exit's; ordinal 2 takes exit's,
                // falling back to enter's; ordinal 1 uses f1 as it is; any other ordinal throws.
                // For example, ordinal 2 with exit.a.d null and enter.a.d set gives enter's value.
                val ordinal = state.ordinal
                var origin: y1.x0_2? = null
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw d7.e_2(0)
                        }
                        val exitScale = exit.a.d
                        if (exitScale != null) {
                            origin = y1.x0_2(exitScale.b)
                        } else {
                            val enterScale = enter.a.d
                            if (enterScale != null) {
                                origin = y1.x0_2(enterScale.b)
                            }
                        }
                    } else {
                        origin = f1 as y1.x0_2?
                    }
                } else {
                    val enterScale = enter.a.d
                    if (enterScale != null) {
                        origin = y1.x0_2(enterScale.b)
                    } else {
                        val exitScale = exit.a.d
                        if (exitScale != null) {
                            origin = y1.x0_2(exitScale.b)
                        }
                    }
                }
                // When no branch set an origin, the result wraps y1.x0_2.b.
                val packed = if (origin != null) origin.a else y1.x0_2.b
                y1.x0_2(packed)
            }
            6 -> {
                val drawScope = arg as a2.e_2
                val node = f1 as r2.h0_2
                // node.i is replaced for the duration of the block and restored in the outer
                // finally, even if drawing throws.
                val previousDrawNode = node.i
                node.i = f2 as r2.n_2
                try {
                    val density = drawScope.W().r()
                    val layoutDirection = drawScope.W().y()
                    val canvas = drawScope.W().p()
                    val size = drawScope.W().C()
                    val graphicsLayer = drawScope.W().j as b2.d_2?
                    val block = f3 as (Any?) -> Any?
                    val previousDensity = node.W().r()
                    val previousLayoutDirection = node.W().y()
                    val previousCanvas = node.W().p()
                    val previousSize = node.W().C()
                    val previousGraphicsLayer = node.W().j as b2.d_2?
                    val drawContext = node.W()
                    drawContext.Q(density)
                    drawContext.R(layoutDirection)
                    drawContext.P(canvas)
                    drawContext.S(size)
                    drawContext.j = graphicsLayer
                    // canvas.p and canvas.m bracket the block; m runs in finally so the pair stays
                    // matched when the block throws.
                    canvas.p()
                    try {
                        block.invoke(node)
                    } finally {
                        canvas.m()
                        val restoredContext = node.W()
                        restoredContext.Q(previousDensity)
                        restoredContext.R(previousLayoutDirection)
                        restoredContext.P(previousCanvas)
                        restoredContext.S(previousSize)
                        restoredContext.j = previousGraphicsLayer
                    }
                } finally {
                    node.i = previousDrawNode
                }
                Unit
            }
            7 -> {
                val drawScope = arg as a2.e_2
                val holder: r3.g_2 = f1 as r3.v_2
                val layoutNode = f2 as r2.f0_2
                val view: View = f3 as r3.v_2
                val canvas = drawScope.W().p()
                // Nothing is drawn for a GONE view; holder.F is true only while the draw below
                // runs.
                if (holder.view.visibility != View.GONE) {
                    holder.F = true
                    val owner = layoutNode.u
                    val composeView: s2.w_2? = if (owner is s2.w_2) owner else null
                    // The view is drawn only when the layout node's u is an s2.w_2; otherwise F is
                    // toggled but nothing is drawn.
                    if (composeView != null) {
                        val nativeCanvas = y1.c_2.a(canvas)
                        composeView.`getAndroidViewsHandler$ui`()
                        view.draw(nativeCanvas)
                    }
                    holder.F = false
                }
                Unit
            }
            8 -> {
                val traversable = arg as r2.f2_2
                val dropTarget = traversable as u1.f_2
                val action: r2.e2_2
                // When the node is in the manager's b set and the t0 check passes, the node is
                // stored in f1 and traversal stops, so f1 ends up holding the first match;
                // otherwise traversal continues.
                if (((r2.l_2.z(f2 as u1.f_2) as s2.w_2).dragAndDropManager as u1.b_2).b.contains(dropTarget) &&
                    t0.b_2.b(dropTarget, t0.c_2.h(f3 as q9.q_2))
                ) {
                    (f1 as Ref.ObjectRef<Any?>).element = traversable
                    action = r2.e2_2.CancelTraversal
                } else {
                    action = r2.e2_2.ContinueTraversal
                }
                action
            }
            else -> {
                val node = arg as w1.b0_2
                // The node held in f1 is rejected with false; reaching f2's c throws; any other
                // node is decided by the predicate in f3.
                if (node == f1 as w1.b0_2) {
                    false
                } else {
                    if (node == (f2 as w1.o_2).c) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    (f3 as (Any?) -> Any?).invoke(node) as Boolean
                }
            }
        }
}
