/*
 * Runs one of several small coroutine bodies inside a single SuspendLambda class that is also a
 * two-argument function, with caseId picking the body. A call to invoke passes its arguments to
 * create, which builds a fresh instance with the same caseId and the captured receiver.
 * invokeSuspend then runs on that instance, starting from a successful Unit result. Bodies that
 * can suspend set label before the suspending call and return COROUTINE_SUSPENDED, so that a
 * resume re-enters invokeSuspend and takes the finishing branch. Cases 1, 7, 25 and 26 never
 * suspend and use label to carry an integer argument instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import app.ui.b9_2
import app.ui.v4_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.service.TtsForegroundService
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import n.y1_2
import app.coroutine.a2_2
import app.coroutine.u1_2
import app.animation.d3_2
import app.animation.o1_2
import app.animation.x1_2
import ui.transition.t5_2
import ui.transition.w1_2

/**
 * Several suspend lambda bodies merged into one class; [caseId] selects the body,
 * [capturedValue] holds its captured receiver and [label] its resume state
 * (for cases 1, 7, 25 and 26 an index argument instead).
 */
class c1_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and read by create, invoke and invokeSuspend to choose the branch. Any
     * value outside 0..26 makes create build a case 27 copy, which runs the else body of
     * invokeSuspend.
     */
    val caseId: Int
    /**
     * Each case casts this to its own receiver type. Case 17 instead receives the scope from
     * create and writes it back before every suspension so a resume can read it again.
     */
    var capturedValue: Any? = null
    /**
     * 0 means the body has not started, and 1 or 2 marks the suspension point to finish from. Any
     * other value reaching a resumable case throws IllegalStateException. In cases 1, 7, 25 and 26
     * it holds the index argument, which may be any Int.
     */
    var label: Int = 0

    /**
     * Used only for case 17. create passes 2 as the arity and fills capturedValue with the
     * incoming value afterwards.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.caseId = 17
    }

    /**
     * Copies an existing label into the new instance, which is how cases 1, 25 and 26 keep their
     * index across create.
     */
    constructor(capturedValue: Any?, label: Int, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.capturedValue = capturedValue
        this.label = label
    }

    /**
     * General form for the remaining cases. label stays 0, so the copy starts its body from the
     * beginning.
     */
    constructor(capturedValue: Any?, completion: Continuation<Any?>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.capturedValue = capturedValue
    }

    /**
     * Case 15 keeps a one-argument function that is later invoked with this instance as its
     * continuation.
     */
    constructor(capturedValue: Function1<*, *>?, completion: Continuation<Any?>?) : super(2, completion) {
        this.caseId = 15
        this.capturedValue = capturedValue
    }

    /**
     * Returns a fresh copy so each run keeps its own label, leaving this instance reusable as a
     * factory. Only cases 7 and 17 read value, and every other case ignores it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseId) {
            0 -> c1_2(capturedValue, completion as Continuation<Any?>, 0)
            1 -> c1_2(capturedValue, label, completion as Continuation<Any?>, 1)
            2 -> c1_2(capturedValue, completion as Continuation<Any?>, 2)
            3 -> c1_2(capturedValue, completion as Continuation<Any?>, 3)
            4 -> c1_2(capturedValue, completion as Continuation<Any?>, 4)
            5 -> c1_2(capturedValue, completion as Continuation<Any?>, 5)
            6 -> c1_2(capturedValue, completion as Continuation<Any?>, 6)
            // Case 7 takes its index from value rather than from this. For example, value 3 yields
            // a copy whose label is 3.
            7 -> c1_2(capturedValue, completion as Continuation<Any?>, 7).apply { label = (value as Number).toInt() }
            8 -> c1_2(capturedValue, completion as Continuation<Any?>, 8)
            9 -> c1_2(capturedValue, completion as Continuation<Any?>, 9)
            10 -> c1_2(capturedValue, completion as Continuation<Any?>, 10)
            11 -> c1_2(capturedValue, completion as Continuation<Any?>, 11)
            12 -> c1_2(capturedValue, completion as Continuation<Any?>, 12)
            13 -> c1_2(capturedValue, completion as Continuation<Any?>, 13)
            14 -> c1_2(capturedValue, completion as Continuation<Any?>, 14)
            15 -> c1_2(capturedValue as Function1<*, *>?, completion as Continuation<Any?>)
            16 -> c1_2(capturedValue, completion as Continuation<Any?>, 16)
            // The incoming value, the CoroutineScope from invoke, becomes the captured receiver
            // that the case 17 loop tests.
            17 -> c1_2(2, completion as Continuation<Any?>).apply { capturedValue = value }
            18 -> c1_2(capturedValue, completion as Continuation<Any?>, 18)
            19 -> c1_2(capturedValue, completion as Continuation<Any?>, 19)
            20 -> c1_2(capturedValue, completion as Continuation<Any?>, 20)
            21 -> c1_2(capturedValue, completion as Continuation<Any?>, 21)
            22 -> c1_2(capturedValue, completion as Continuation<Any?>, 22)
            23 -> c1_2(capturedValue, completion as Continuation<Any?>, 23)
            24 -> c1_2(capturedValue, completion as Continuation<Any?>, 24)
            25 -> c1_2(capturedValue, label, completion as Continuation<Any?>, 25)
            26 -> c1_2(capturedValue, label, completion as Continuation<Any?>, 26)
            else -> c1_2(capturedValue, completion as Continuation<Any?>, 27)
        }
    }

    /**
     * Cases 1 and 25 discard the body's result and return Unit. Case 14 returns
     * COROUTINE_SUSPENDED. Every other case returns whatever invokeSuspend produces, which may be
     * the suspension marker, Unit, or a value such as the strings from cases 7 and 26.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        1 -> {
            (create(p1 as CoroutineScope, p2 as Continuation<*>) as c1_2).invokeSuspend(Result.success(Unit))
            Unit
        }
        // Converts the first argument to Int and passes it as value, which create stores in label
        // as the index.
        7 -> (create(((p1 as Number).toInt() as Number).toInt(), p2 as Continuation<*>) as c1_2).invokeSuspend(Result.success(Unit))
        14 -> {
            (create(p1 as CoroutineScope, p2 as Continuation<*>) as c1_2).invokeSuspend(Result.success(Unit))
            // The case 14 body only leaves by suspending, so the marker it would return is
            // returned directly.
            COROUTINE_SUSPENDED
        }
        17 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as c1_2).invokeSuspend(Result.success(Unit))
        25 -> {
            (create(p1 as x1_2, p2 as Continuation<*>) as c1_2).invokeSuspend(Result.success(Unit))
            Unit
        }
        else -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as c1_2).invokeSuspend(Result.success(Unit))
    }

    /**
     * In the common pattern, label 0 calls getOrThrow to rethrow a failed start, sets label and
     * calls the suspending function. If that function returns COROUTINE_SUSPENDED, the marker is
     * passed up. On resume, getOrThrow rethrows any failure from the callee, and otherwise the
     * body falls through to return Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val item = capturedValue as l1_2
                    // label is set before the call so that an asynchronous resume lands in the
                    // label 1 branch instead of repeating the call.
                    label = 1
                    if (item.f(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            // Case 1 never suspends. It calls set on the captured object with the carried index
            // and true.
            1 -> {
                result.getOrThrow()
                (capturedValue as p1.r_2).set(label, true)
            }
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val source = capturedValue as n0.g_2
                    label = 1
                    // The callee's own result is dropped, and only the suspension marker matters
                    // here.
                    if (hb.a0_2.j(v4_2(source, null, 11), this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            3 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val source = capturedValue as e0.x0_2
                    label = 1
                    val collector = k.b0_2()
                    // Collects the flow returned by source.a.a() with a collector built around a
                    // fresh k.b0_2 and the source.
                    if (source.a.a().collect(n_2(1, collector, source), this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            4 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The DataStoreManager comes from the activity's m(). In the $default variant,
                    // mask 1 marks the first parameter as defaulted, so the 0.0f passed here is
                    // replaced by the declared default.
                    val manager: DataStoreManager = (capturedValue as WelcomeActivity).m()
                    label = 1
                    if (DataStoreManager.`enableLiquidGlassTheme$default`(manager, 0.0f, this, 1, null) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            5 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val animation = capturedValue as g3.c_2
                    label = 1
                    if (animation.a(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            6 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Unlike most cases, 6 returns the callee's result, both here after a resume
                    // and immediately at the first call.
                    return result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val job: hb.j1_2 = capturedValue as hb.o_2
                    label = 1
                    // Whatever job.l returns is passed straight through, whether that is the
                    // suspension marker or a final value.
                    return job.l(this)
                }
            }
            // Case 7 is synchronous, and label is the index into the list text.l.
            7 -> {
                result.getOrThrow()
                val text = capturedValue as j8.t_2
                if (label >= 0) {
                    // Only 0 <= label < size produces text. For example, with 3 entries, indexes 0
                    // to 2 return a string while 3 or -1 return null.
                    if (label < (text.l as Collection<*>).size) {
                        val fragment = text.u(label)
                        val segment = t3.n_2.q(fragment).d0()
                        val builder = StringBuilder()
                        // q0 writes the segment into the builder through the z5.h_2 wrapper, and
                        // the built text becomes the body's result instead of Unit.
                        d6.f0_2.q0(z5.h_2(15, builder), segment)
                        return builder.toString()
                    }
                } else {
                    val q = j8.t_2.q
                }
                return null
            }
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val flow = capturedValue as o_2
                    label = 1
                    // Collects the captured flow with lb.r_2.h as the collector.
                    if (flow.collect(lb.r_2.h, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            9 -> {
                // The owner is read before the label check because the resume path also casts it,
                // and both paths need the same receiver.
                val owner = capturedValue as l2.n0_2
                if (label != 0) {
                    // Both 1 and 2 are accepted on resume, but this body only ever sets 2.
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler: PointerInputEventHandler = owner.y
                    label = 2
                    // The owner's handler runs with the owner itself as receiver and this instance
                    // as the continuation.
                    if (handler.invoke(owner, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            10 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val owner = capturedValue as n.a1_2
                    label = 1
                    // Delegates to the static F with the captured owner, suspending if F does.
                    if (n.a1_2.F(owner, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            11 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The seeder is read from the activity each time the body starts, and its c
                    // function is awaited.
                    val seeder = (capturedValue as MainActivity).builtinGuideSeeder
                    label = 1
                    if (seeder.c(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            12 -> {
                val owner = capturedValue as p.h0_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // These three u_2 objects start at 0 and are created fresh on every run, so
                    // the collector never sees values left over from an earlier collection.
                    val a = kotlin.jvm.internal.u_2(0)
                    val b = kotlin.jvm.internal.u_2(0)
                    val c = kotlin.jvm.internal.u_2(0)
                    val flow = owner.v.a()
                    val collector = e1_2(a, b, c, owner, 3)
                    label = 1
                    if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            13 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val owner = capturedValue as p.o0_2
                    label = 1
                    // Calls c with the captured owner and null as the second argument.
                    if (t3.n_2.c(owner, null, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            14 -> {
                // Case 14 tracks two suspension points: label 1 after F.d and label 2 after the
                // wait on A.
                val owner = capturedValue as p.h1_2
                // Returning from this block skips to the loop below, so a label 1 resume goes
                // straight to the loop top.
                run resume@{
                    if (label != 0) {
                        if (label == 1) {
                            result.getOrThrow()
                            return@resume
                        }
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        // On a label 2 resume, A is re-read and d is called on it, matching what
                        // the loop does after a wait that did not suspend.
                        val current = owner.A
                        if (current != null) {
                            (current as u1_2).d()
                        }
                    } else {
                        result.getOrThrow()
                    }
                    // F is optional. When it is null, nothing is awaited before the loop starts.
                    val h = owner.F
                    if (h != null) {
                        label = 1
                        if (h.d(this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Never completes; it only leaves by suspending.
                while (true) {
                    // A is re-read on every pass, so clearing it stops the wait and d calls
                    // without leaving the loop.
                    if (owner.A != null) {
                        val y = y1_2(14)
                        label = 2
                        // y1_2(14) is wrapped with 0 in z0_2 and handed to a, which is obtained
                        // from the current coroutine context.
                        if (b1.t_2.w(context).a(b1.z0_2(y, 0), this) == COROUTINE_SUSPENDED) {
                            // Breaking out of the loop returns the marker, and the next resume
                            // re-enters from the top using the label stored just before.
                            break
                        }
                        val current = owner.A
                        if (current != null) {
                            (current as u1_2).d()
                        }
                    }
                    val h = owner.F
                    if (h != null) {
                        label = 1
                        if (h.d(this) == COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                return COROUTINE_SUSPENDED
            }
            15 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The function is invoked with this instance as its only argument, that is, as
                    // its continuation.
                    val block = capturedValue as Function1<Any?, Any?>
                    label = 1
                    if (block.invoke(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            16 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val g = (capturedValue as o1_2).g
                    label = 1
                    // As in case 6, the callee's result is returned directly rather than Unit.
                    return hb.a0_2.j(n0.m_2(g, null, 9), this)
                }
            }
            17 -> {
                val job: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    job = capturedValue as CoroutineScope
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    job = capturedValue as CoroutineScope
                }
                // Repeats while hb.a0_2.v reports true for the scope's context. A false result on
                // the first check ends the body at once with Unit.
                while (hb.a0_2.v(job.coroutineContext)) {
                    val y = y1_2(14)
                    // The scope is stored again before suspending because the resume branch reads
                    // it back from capturedValue.
                    capturedValue = job
                    label = 1
                    // Each pass hands a fresh y1_2(14) to a, which is obtained from this
                    // coroutine's context.
                    if (b1.t_2.w(context).a(y, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            18 -> {
                val owner = capturedValue as r7.c_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Three flows, the subtitle settings and state fields h and p, are passed
                    // together to lb.c_2.a with a transform and a collector bound to the owner.
                    val settings = owner.b.getFloatingSubtitleSettings()
                    val state = owner.c
                    val h3 = state.h
                    val p2 = state.p
                    val transform = r7.b_2(4, null)
                    val flows = arrayOf<kb.i_2>(settings, h3, p2)
                    val collector = k4.y_2(3, owner)
                    label = 1
                    // The transform is wrapped in kb.h0_2 with a null continuation, and kb.j0_2.h
                    // is passed alongside the flows array.
                    if (lb.c_2.a(collector, this, kb.j0_2.h, kb.h0_2(null as Continuation<*>?, transform as va.g_2), flows) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            19 -> {
                val service = capturedValue as TtsForegroundService
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Same pattern as case 18 with two flows, both read from service.b(), and a
                    // collector bound to the service.
                    val h3 = service.b().h
                    val n2 = service.b().n
                    val transform = b9_2(3, 2, null)
                    val collector = k4.y_2(4, service)
                    label = 1
                    val flows = arrayOf<kb.i_2>(h3, n2)
                    if (lb.c_2.a(collector, this, kb.j0_2.h, kb.h0_2(transform as va.f_2, null as Continuation<*>?), flows) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            20 -> {
                val owner = capturedValue as u6.k_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The flow built below wraps the producer n0.m_2(owner, null, 21) together
                    // with the job from b1.t_2.K. The numbers and the SUSPEND mode are passed
                    // through unchanged to lb.j_2.
                    val job = b1.t_2.K(o0.l_2(8, owner))
                    val producer = n0.m_2(owner, null, 21)
                    val a2 = kb.b0_2.a
                    val a0 = kb.a0_2(producer as Function2<Any?, Any?, Any?>, null as Continuation<*>?)
                    val flow: lb.f_2 = lb.j_2(a0, job, la.i_2.h, -2, jb.a_2.SUSPEND)
                    // The collector u6.i_2 is bound to the same owner that the producer reads
                    // from.
                    val collector = u6.i_2(owner)
                    label = 1
                    if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            21 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val owner = capturedValue as a2_2
                    val h3 = owner.e.h()
                    label = 1
                    // Passes the difference of the two h() readings. For example, e.h() of 120 and
                    // a.h() of 20 pass 100.
                    if (d3_2.m(owner, h3 - owner.a.h(), this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            22 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val e = (capturedValue as w1_2).e
                    label = 1
                    // Calls c on the captured object's e with 0.0f, two nulls, this continuation
                    // and 14.
                    if (n.c_2.c(e, 0.0f, null, null, this, 14) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            23 -> {
                val owner = capturedValue as t5_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // A single u_2 starting at 0 is shared with this run's collector only.
                    val u = kotlin.jvm.internal.u_2(0)
                    val flow = owner.v.a()
                    val collector = n_2(13, u, owner)
                    label = 1
                    if (flow.collect(collector, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            24 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val block = capturedValue as k4.p_2
                    label = 1
                    // The captured k4.p_2 is invoked with this instance as its continuation.
                    if (block.invoke(this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            // Case 25 is synchronous, and label carries the index.
            25 -> {
                result.getOrThrow()
                val owner = capturedValue as y.w_2
                val i1 = label
                val d = owner.d
                // m is reset only when d's current index differs or its second counter is
                // non-zero. For example, with d.b.h() at 4 and d.c.h() at 0, index 4 skips the
                // reset while index 5 performs it.
                if (d.b.h() != i1 || d.c.h() != 0) {
                    val m = owner.m
                    m.e()
                    m.b = null
                    m.c = -1
                    val a2 = owner.a
                }
                // Runs in every case: d is moved to (index, 0), its e is cleared, and j.k() is
                // called when j exists.
                d.a(i1, 0)
                d.e = null
                owner.j?.k()
            }
            26 -> {
                result.getOrThrow()
                // Case 26 returns the text form of d applied to the carried index.
                return (capturedValue as j8.m0_2).d(label).toString()
            }
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The receiver is the j field of the captured n0.k_2, cast to n.l_2.
                    val owner = (capturedValue as n0.k_2).j as n.l_2
                    val zero = 0.0f
                    val spec = n.d_2.v(0.0f, 400.0f, 0.5f, 1)
                    label = 1
                    // Targets 0.0f with the spec from n.d_2.v, passing true, null, this
                    // continuation and mask 8.
                    if (n.d_2.k(owner, zero, spec, true, null, this, 8) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
        }
        // Every case that does not return earlier completes here with Unit. Cases 6, 7, 14, 16 and
        // 26 return their own values instead.
        return Unit
    }
}
