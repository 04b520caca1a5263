/*
 * Runs one of several three-argument function bodies, chosen by lambdaId, against the single
 * captured value. Each branch casts captured and p1 to p3 to the types it expects, so pairing an
 * id with the wrong captured value or arguments fails with ClassCastException. The branches fall
 * into groups: some take a Throwable and release or notify something, one records a matching id,
 * one applies a text range, one checks a page step and one forwards page numbers to a ReaderView
 * listener. The remaining branches build modifiers or UI content through the composer passed in
 * p2. The two fields are set once in the constructor, and no branch keeps other state between
 * calls.
 */
package dispatch

import app.theme.TextSizes
import app.theme.ThemeColors
import app.book.toc.BookDocument
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.PdfPageMode
import app.ui.composables.WelcomeGraphicsLayer
import app.ebook.ChapterLocator
import lambdas.ExportLambda
import app.animation2.EasingCurves
import app.animation2.StateCollector
import p1.v_2
import app.pdf.RunningState
import app.reader.EpubPageTarget
import app.reader.PdfPageModeSwitchMap
import theme.ThemeLocals
import app.reader2.ReaderView
import ui.transition.q5_2
import ui.transition.s3_2

/**
 * Holds the bodies of several three-argument lambdas; [lambdaId] selects which one runs
 * and [captured] is the value that lambda closed over.
 */
class LambdaDispatcher(
    @JvmField val lambdaId: Int,
    @JvmField val captured: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Always selects branch 4 and stores mutex as captured, so an instance built this way only
     * ever runs the branch that clears that mutex.
     */
    constructor(mutex: qb.c_2, owner: qb.b_2?) : this(4, mutex)

    /**
     * The result type depends on the branch: 2 and 10 return Boolean, 3 and 7 return the combined
     * modifier, and every other branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (lambdaId) {
            // Passes the Throwable in p1 to the captured v_2 handler and ignores p2 and p3.
            0 -> {
                val handler = captured as v_2
                val cause = p1 as Throwable
                handler.invoke(cause)
                Unit
            }
            // Writes the id from p1 into ref only when the prefix in p3 passes the pattern check.
            // Across repeated calls, ref ends holding the last id that matched; if none matches,
            // ref keeps its earlier value.
            1 -> {
                val ref = captured as kotlin.jvm.internal.Ref.ObjectRef<Long>
                val id = p1 as Long
                // The Long in p2 is only cast, so a non-Long argument throws here even though its
                // value is never used.
                id.toLong()
                (p2 as Long).toLong()
                val prefix = p3 as String
                // The check runs on the text that eb.k_2.T0 produces from the prefix, not on the
                // raw prefix.
                if (BookDocument.pattern.matches(eb.k_2.T0(prefix).toString())) {
                    ref.element = id
                }
                Unit
            }
            // Applies a new range to manager and reports whether it did. A false result means
            // nothing new was passed to manager.z.v.
            2 -> {
                val manager = captured as n0.f_2
                var start = p1 as Int
                var end = p2 as Int
                val isTransformed = p3 as Boolean
                // When isTransformed is false, each offset is first mapped through manager.C.p.
                // When it is true, the offsets are used as given.
                if (!isTransformed) {
                    start = manager.C.p(start)
                }
                if (!isTransformed) {
                    end = manager.C.p(end)
                }
                val result: Boolean
                // If manager.A is false, the call leaves everything untouched and returns false.
                if (manager.A) {
                    val range = manager.y.b
                    // The stored range packs two ints into one Long, with start in the high 32
                    // bits and end in the low 32. For example, 0x0000000500000009 unpacks to 5 and
                    // 9, so a request for exactly 5 and 9 changes nothing and returns false.
                    if (start != (range shr 32).toInt() || end != (range and 0xffffffffL).toInt()) {
                        // Offsets may arrive in either order, since only their min and max are
                        // checked. With text length 10, start 7 and end 3 pass, while end 11
                        // fails.
                        if (minOf(start, end) >= 0 && maxOf(start, end) <= manager.y.a.i.length) {
                            // A non-empty range given in untransformed offsets calls D.h(true). A
                            // transformed range, or a collapsed one such as 4 to 4, instead resets
                            // D with t(false) and q(None).
                            if (!isTransformed && start != end) {
                                manager.D.h(true)
                            } else {
                                val selection = manager.D
                                selection.t(false)
                                selection.q(e0.l0_2.None)
                            }
                            // The new value combines manager.y.a with the range packed by
                            // c3.g0_2.b. It goes to z.v only on this in-bounds path, so the method
                            // returns true only after that call.
                            manager.z.v.invoke(h3.x_2(manager.y.a, c3.g0_2.b(start, end), null))
                            result = true
                        } else {
                            // An out-of-bounds range gets the same reset of D as a collapsed one,
                            // but nothing is passed to z.v.
                            val selection = manager.D
                            selection.t(false)
                            selection.q(e0.l0_2.None)
                            result = false
                        }
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }
                result
            }
            // Returns the modifier in p1 combined with an element built from a remembered action
            // and a remembered size updater.
            3 -> {
                val selectionManager = captured as p0.w0_2
                val modifier = p1 as r1.q_2
                val composer = p2 as b1.l0_2
                (p3 as Int).javaClass
                // This a0 call is paired with the p(false) just before the branch returns, and the
                // branch has no early exit between them.
                composer.a0(1980580247)
                val density = composer.j(s2.l1_2.h) as o3.c_2
                // Each P() result that still equals b1.n_2.a is replaced and handed to l0, so
                // later calls get the stored value back. The size state is created this way once,
                // starting from o3.l_2(0L).
                var rememberedSize = composer.P()
                if (rememberedSize == b1.n_2.a) {
                    rememberedSize = b1.t_2.z(o3.l_2(0L))
                    composer.l0(rememberedSize)
                }
                val sizeState = rememberedSize as b1.g1_2
                // The action is rebuilt whenever composer.h reports a different selectionManager,
                // so it never keeps a stale manager. It shares sizeState with the updater built
                // below.
                val managerChanged = composer.h(selectionManager)
                var rememberedAction = composer.P()
                if (managerChanged || rememberedAction == b1.n_2.a) {
                    rememberedAction = a0.i_2(27, selectionManager, sizeState)
                    composer.l0(rememberedAction)
                }
                val action = rememberedAction as Function0<*>
                val densityChanged = composer.f(density)
                var rememberedUpdater = composer.P()
                // The updater is rebuilt when composer.f reports a changed density, and it writes
                // into the same sizeState that the action reads.
                if (densityChanged || rememberedUpdater == b1.n_2.a) {
                    rememberedUpdater = p0.z0_2(density, sizeState, 0)
                    composer.l0(rememberedUpdater)
                }
                val sizeUpdater = rememberedUpdater as Function1<*, *>
                // a0.v_2 with id 5 bundles the action and the updater before r1.a_2.a merges them
                // with the incoming modifier.
                val result = r1.a_2.a(modifier, a0.v_2(5, action, sizeUpdater))
                composer.p(false)
                result
            }
            // Clears the static field qb.c_2.o for this mutex and then calls b(null). The
            // Throwable and Unit arguments are cast but not used.
            4 -> {
                val mutex = captured as qb.c_2
                val cause = p1 as Throwable
                val value = p2 as Unit
                qb.c_2.o.set(mutex, null)
                mutex.b(null)
                Unit
            }
            // Calls d() on the captured semaphore. The cause and value arguments are cast only.
            5 -> {
                val semaphore = captured as qb.h_2
                val cause = p1 as Throwable
                val value = p2 as Unit
                semaphore.d()
                Unit
            }
            // Reports only the position of the change in p2, rewrapped in x1.a_2, to the callback.
            // The down event and offset arguments are cast but ignored.
            6 -> {
                val callback = captured as Function1<Any?, Unit>
                val down = p1 as l2.v_2
                val change = p2 as l2.v_2
                val offset = p3 as x1.a_2
                val position = change.c
                callback.invoke(x1.a_2(position))
                Unit
            }
            7 -> {
                // Returns p1 with a layer whose scale and alpha follow the pressed state of an
                // interaction source.
                var interactionSource = captured as t.l_2?
                val modifier = p1 as r1.q_2
                val composer = p2 as b1.l0_2
                (p3 as Int).javaClass
                composer.a0(-1275635687)
                // Whether pressing shrinks the element comes from
                // ThemeLocals.LocalPressScaleEnabled, read at every call.
                val pressScaleEnabled = composer.j(ThemeLocals.LocalPressScaleEnabled) as Boolean
                // When no source was captured, one is taken from P(), or built with od.p_2.l if
                // P() still holds b1.n_2.a. The two a0 keys for the null and non-null cases both
                // close at the p(false) below.
                if (interactionSource == null) {
                    composer.a0(-592006078)
                    val remembered = composer.P()
                    interactionSource = (if (remembered == b1.n_2.a) od.p_2.l(composer) else remembered) as t.l_2
                } else {
                    composer.a0(-1820212939)
                }
                composer.p(false)
                // The pressed flag starts at false and is created only once. StateCollector
                // updates it from the interaction source.
                var rememberedState = composer.P()
                if (rememberedState == b1.n_2.a) {
                    rememberedState = b1.t_2.z(false)
                    composer.l0(rememberedState)
                }
                val pressedState = rememberedState as b1.g1_2
                val sourceChanged = composer.f(interactionSource)
                var rememberedEffect = composer.P()
                // The collector is rebuilt when the source changes and is handed to b1.t_2.f
                // together with that source.
                if (sourceChanged || rememberedEffect == b1.n_2.a) {
                    rememberedEffect = StateCollector(interactionSource, pressedState, null, 0)
                    composer.l0(rememberedEffect)
                }
                b1.t_2.f(composer, interactionSource, rememberedEffect as Function2<*, *, *>)
                // The scale target is 0.96 only when press scaling is enabled and the flag is
                // true, and 1.0 otherwise. For example, a press with scaling disabled still
                // targets 1.0.
                val scale = n.f_2.b(
                    if (pressScaleEnabled && (pressedState.value as Boolean)) 0.96f else 1.0f,
                    n.d_2.w(120, 0, EasingCurves.pressEasing, 2),
                    "lumiPressableScale", composer, 3120, 20
                )
                // The alpha target is 1.0 whether pressed or not. It shares the 120 argument with
                // the scale animation but passes no easing curve.
                val alpha = n.f_2.b((pressedState.value as Boolean).let { 1.0f }, n.d_2.w(120, 0, null, 6), "lumiPressableAlpha", composer, 3120, 20)
                val animationChanged = composer.f(scale) or composer.f(alpha)
                var rememberedLayer = composer.P()
                // The WelcomeGraphicsLayer is rebuilt whenever either animated value reports a
                // change, so the layer always reads the current pair.
                if (animationChanged || rememberedLayer == b1.n_2.a) {
                    rememberedLayer = WelcomeGraphicsLayer(scale, alpha, 1)
                    composer.l0(rememberedLayer)
                }
                val result = y1.c0_2.s(modifier, rememberedLayer as Function1<*, *>)
                composer.p(false)
                result
            }
            // Draws one folder row: a leading accent icon, the folder name, optional storage
            // markers and a trailing icon.
            8 -> {
                val folder = captured as LibraryFolder
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                // The row is drawn only when composer.S accepts the masked flags; otherwise V() is
                // called. For example, changed = 16 gives (16 and 0x11) = 16, so the second
                // argument is false, while 17 gives 17 and therefore true.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val base = r1.n_2.h
                    val modifier = v.e_2.E(v.d2_2.e(base, 1.0f), 16, 0.0f, 2)
                    val alignment = r1.b_2.r
                    val measurePolicy = v.v1_2.a(v.k_2.a, alignment, composer, 48)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, modifier)
                    r2.h_2.g.javaClass
                    val nodeFactory = r2.g_2.b
                    // The e0 call opens a node that the p(true) at the end of the branch closes.
                    // k(nodeFactory) runs when composer.S is true and o0() runs otherwise, and
                    // then the J and F calls set the measure policy, local map, hash and modifier
                    // on that node.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, hashCode, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    x0.e1_2.b(t0.a_2.g(), null, null, ThemeColors.accent(composer), composer, 48, 4)
                    v.e_2.g(composer, v.d2_2.u(base, 12))
                    val name = folder.name
                    val textColor = ThemeColors.textPrimary(composer)
                    val fontSize = TextSizes.title
                    val fontWeight = g3.s_2.m
                    // The weight is the constant 1.0, so this check always passes and the name's
                    // width argument is always built.
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    q5_2.b(name, v.g1_2(1.0f, true), textColor, fontSize, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 1597440, 24960, 241576)
                    // The link icon appears only when storageDocumentUri is set. It uses the fixed
                    // color value when storageMissing is true and the tint from od.p_2.z
                    // otherwise.
                    val linked = folder.storageDocumentUri != null
                    if (linked) {
                        composer.a0(-1200051089)
                        val linkIcon = t0.b_2.i()
                        val linkedLabel = t1.b_2.u(R.string.folder_storage_linked, composer)
                        val linkTint: Long
                        if (folder.storageMissing) {
                            composer.a0(515484162)
                            composer.p(false)
                            linkTint = y1.c0_2.d(4292422970L)
                        } else {
                            linkTint = od.p_2.z(composer, 515485207, composer, false)
                        }
                        x0.e1_2.b(linkIcon, linkedLabel, v.d2_2.q(v.e_2.G(base, 4, 0.0f, 0.0f, 0.0f, 14), 15), linkTint, composer, 384, 0)
                        composer.p(false)
                    } else {
                        composer.a0(-1199666255)
                        composer.p(false)
                    }
                    // The missing label depends only on storageMissing, so it also shows for a
                    // folder that has no storage URI.
                    if (folder.storageMissing) {
                        composer.a0(-1199618546)
                        q5_2.b(t1.b_2.u(R.string.folder_storage_missing, composer), null, y1.c0_2.d(4292422970L), TextSizes.caption, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 24960, 24576, 245738)
                        composer.p(false)
                    } else {
                        composer.a0(-1199369647)
                        composer.p(false)
                    }
                    x0.e1_2.b(t2.a_2.r(), null, null, ThemeColors.textSecondary(composer), composer, 48, 4)
                    composer.p(true)
                } else {
                    composer.V()
                }
                Unit
            }
            // Wraps the captured content in a row node built like the one in branch 8. The content
            // is invoked with v.y1_2.a as its scope, the same composer and the fixed flag value 6.
            9 -> {
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                // As in branch 8, the row is skipped and V() is called when composer.S rejects the
                // flags in p3.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = v.e_2.E(v.d2_2.k(r1.n_2.h, 40, 0.0f, 2), 16, 0.0f, 2)
                    val measurePolicy = v.v1_2.a(v.k_2.d, r1.b_2.r, composer, 54)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, modifier)
                    r2.h_2.g.javaClass
                    val nodeFactory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, hashCode, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    val integer = 6
                    content.invoke(v.y1_2.a, composer, integer)
                    composer.p(true)
                } else {
                    composer.V()
                }
                Unit
            }
            10 -> {
                // Whether stepping one page in the given direction stays inside the book.
                val locator = captured as ChapterLocator
                val direction = p1 as Int
                val current = p2 as EpubPageTarget
                val pageCount = p3 as Int
                val chapterCount = locator.chapterCount()
                var page = current.pageIndex
                var chapter = current.chapterIndex
                // The increments change only local copies. Example forward: page 4 of pageCount 5
                // in chapter 2 of 3 gives 5 < 5 false, then 3 < 3 false, so false; with 4
                // chapters, 3 < 4 makes it true. Backward is false only at page 0 of chapter 0,
                // direction 0 is always false, and an out-of-range chapter is false before
                // direction is examined.
                chapter >= 0 && chapter < chapterCount &&
                    (if (direction > 0) ++page < pageCount || ++chapter < chapterCount else direction < 0 && (page > 0 || chapter > 0))
            }
            // Draws the PDF conversion row. A null state shows an idle icon and action label, and
            // a non-null state shows progress.
            11 -> {
                val state = captured as RunningState?
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = v.e_2.E(v.d2_2.e(r1.n_2.h, 1.0f), 24, 0.0f, 2)
                    val alignment = r1.b_2.r
                    val measurePolicy = v.v1_2.a(v.k_2.a, alignment, composer, 48)
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, modifier)
                    r2.h_2.g.javaClass
                    val nodeFactory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, hashCode, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    // With a running state, the progress value comes from ExportLambda id 24 over
                    // that state. The lambda is rebuilt when composer.f reports a different state
                    // object.
                    if (state != null) {
                        composer.a0(-1430739322)
                        val stateChanged = composer.f(state)
                        var rememberedProgress = composer.P()
                        if (stateChanged || rememberedProgress == b1.n_2.a) {
                            rememberedProgress = ExportLambda(24, state)
                            composer.l0(rememberedProgress)
                        }
                        s3_2.b(rememberedProgress as Function0<*>, v.d2_2.q(r1.n_2.h, 18), ThemeColors.accent(composer), 2, 0L, 0, 0.0f, composer, 3120, 112)
                        composer.p(false)
                    } else {
                        composer.a0(-1430445411)
                        // Filled.AutoStories, built once and cached
                        val icon = xa.a_2.h ?: run {
                            val builder = e2.e_2("Filled.AutoStories", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = e2.i0_2.a
                            val fill = y1.w0_2(y1.v_2.b)
                            val path = e2.g_2()
                            path.h(19.0f, 1.0f)
                            path.g(-5.0f, 5.0f)
                            path.m(11.0f)
                            path.g(5.0f, -4.5f)
                            path.f(19.0f, 1.0f)
                            path.a()
                            path.h(1.0f, 6.0f)
                            path.m(14.65f)
                            path.c(0.0f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f)
                            path.c(0.1f, 0.0f, 0.15f, -0.05f, 0.25f, -0.05f)
                            path.b(3.1f, 20.45f, 5.05f, 20.0f, 6.5f, 20.0f)
                            path.c(1.95f, 0.0f, 4.05f, 0.4f, 5.5f, 1.5f)
                            path.f(12.0f, 6.0f)
                            path.c(-1.45f, -1.1f, -3.55f, -1.5f, -5.5f, -1.5f)
                            path.j(2.45f, 4.9f, 1.0f, 6.0f)
                            path.a()
                            path.h(23.0f, 19.5f)
                            path.f(23.0f, 6.0f)
                            path.c(-0.6f, -0.45f, -1.25f, -0.75f, -2.0f, -1.0f)
                            path.m(13.5f)
                            path.c(-1.1f, -0.35f, -2.3f, -0.5f, -3.5f, -0.5f)
                            path.c(-1.7f, 0.0f, -4.15f, 0.65f, -5.5f, 1.5f)
                            path.m(2.0f)
                            path.c(1.35f, -0.85f, 3.8f, -1.5f, 5.5f, -1.5f)
                            path.c(1.65f, 0.0f, 3.35f, 0.3f, 4.75f, 1.05f)
                            path.c(0.1f, 0.05f, 0.15f, 0.05f, 0.25f, 0.05f)
                            path.c(0.25f, 0.0f, 0.5f, -0.25f, 0.5f, -0.5f)
                            path.m(-1.1f)
                            path.a()
                            e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                            val built = builder.b()
                            xa.a_2.h = built
                            built
                        }
                        val tint = ThemeColors.textPrimary(composer)
                        x0.e1_2.b(icon, null, v.d2_2.q(r1.n_2.h, 18), tint, composer, 432, 0)
                        composer.p(false)
                    }
                    v.e_2.g(composer, v.d2_2.u(r1.n_2.h, 8))
                    val label: String
                    // The idle label is the plain pdf_convert_action string. The running label
                    // formats pdf_convert_running with state.label.
                    if (state == null) {
                        label = od.p_2.u(composer, -1430115323, R.string.pdf_convert_action, composer, false)
                    } else {
                        composer.a0(-1430026446)
                        val runningLabel = t1.b_2.v(R.string.pdf_convert_running, arrayOf<Any?>(state.label), composer)
                        composer.p(false)
                        label = runningLabel
                    }
                    val fontSize = androidx.room.n0_2.z(14)
                    val fontWeight = g3.s_2.n
                    q5_2.b(label, null, ThemeColors.textPrimary(composer), fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058)
                    // The counter appears only for a running state whose total is positive. For
                    // example, current 3 and total 10 print "3 / 10", and a total of 0 hides the
                    // counter.
                    val total = state?.total ?: 0
                    if (state != null && total > 0) {
                        composer.a0(-1429716818)
                        // The constant weight 1.0 always passes this check before the spacer is
                        // placed ahead of the counter.
                        if (!(1.0f > 0.0)) {
                            w.a_2.a("invalid weight; must be greater than zero")
                        }
                        v.e_2.g(composer, v.g1_2(1.0f, true))
                        val progressText = state.current.toString() + " / " + total
                        val progressFontSize = androidx.room.n0_2.z(12)
                        q5_2.b(progressText, null, ThemeColors.textSecondary(composer), progressFontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                        composer.p(false)
                    } else {
                        composer.a0(-1429461192)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.V()
                }
                Unit
            }
            // Draws a toggle icon for the captured PDF page mode, labelled with the mode that
            // mode.next() returns.
            12 -> {
                val mode = captured as PdfPageMode
                val scope = p1 as v.t_2
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val nextMode = mode.next()
                    // Icon shows the current mode, the label names the mode a tap switches to.
                    val icon: e2.f_2
                    // Both lookups go through the generated switch map by ordinal, so only the
                    // values 1 to 3 are handled. Any other value throws d7.e_2(0).
                    when (PdfPageModeSwitchMap.`$SwitchMap$com$alrevio$lumibooks$domain$model$PdfPageMode`[mode.ordinal]) {
                        // Each icon for cases 1 and 3 is built on first use and cached in its own
                        // static field. Case 2 is supplied ready-made by t0.e_2.o().
                        1 -> icon = t0.d_2.a ?: run {
                            val builder = e2.e_2("Filled.ViewCarousel", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = e2.i0_2.a
                            val fill = y1.w0_2(y1.v_2.b)
                            val path = e2.g_2()
                            path.h(2.0f, 7.0f)
                            path.e(4.0f)
                            path.m(10.0f)
                            path.d(2.0f)
                            path.l(7.0f)
                            path.a()
                            path.h(7.0f, 19.0f)
                            path.e(10.0f)
                            path.l(5.0f)
                            path.d(7.0f)
                            path.l(19.0f)
                            path.a()
                            od.p_2.x(path, 18.0f, 7.0f, 4.0f, 10.0f)
                            path.e(-4.0f)
                            path.l(7.0f)
                            path.a()
                            e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                            val built = builder.b()
                            t0.d_2.a = built
                            built
                        }
                        2 -> icon = t0.e_2.o()
                        3 -> icon = t0.c_2.a ?: run {
                            val builder = e2.e_2("Filled.ViewAgenda", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = e2.i0_2.a
                            val fillColor = y1.v_2.b
                            val fill = y1.w0_2(fillColor)
                            val path = e2.g_2()
                            path.h(19.0f, 13.0f)
                            path.d(5.0f)
                            path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                            path.m(4.0f)
                            path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            path.e(14.0f)
                            path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            path.m(-4.0f)
                            path.b(21.0f, 13.9f, 20.1f, 13.0f, 19.0f, 13.0f)
                            path.a()
                            e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                            val secondFill = y1.w0_2(fillColor)
                            val secondPath = e2.g_2()
                            secondPath.h(19.0f, 3.0f)
                            secondPath.d(5.0f)
                            secondPath.b(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f)
                            secondPath.m(4.0f)
                            secondPath.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            secondPath.e(14.0f)
                            secondPath.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            secondPath.l(5.0f)
                            secondPath.b(21.0f, 3.9f, 20.1f, 3.0f, 19.0f, 3.0f)
                            secondPath.a()
                            e2.e_2.a(builder, secondPath.a, secondFill, 1.0f, 2, 1.0f)
                            val built = builder.b()
                            t0.c_2.a = built
                            built
                        }
                        else -> throw d7.e_2(0)
                    }
                    val labelRes: Int
                    // The label comes from nextMode, not mode. For example, if nextMode maps to 1,
                    // the button reads pdf_switch_to_horizontal whatever icon the current mode
                    // chose.
                    when (PdfPageModeSwitchMap.`$SwitchMap$com$alrevio$lumibooks$domain$model$PdfPageMode`[nextMode.ordinal]) {
                        1 -> labelRes = R.string.pdf_switch_to_horizontal
                        2 -> labelRes = R.string.pdf_switch_to_vertical_paging
                        3 -> labelRes = R.string.pdf_switch_to_vertical
                        else -> throw d7.e_2(0)
                    }
                    val label = t1.b_2.u(labelRes, composer)
                    val tint = ThemeColors.textPrimary(composer)
                    // The resolved string is passed to the icon call together with the current
                    // mode's icon and textPrimary tint.
                    x0.e1_2.b(icon, label, v.d2_2.q(r1.n_2.h, 18), tint, composer, 384, 0)
                } else {
                    composer.V()
                }
                Unit
            }
            else -> {
                // Every other lambdaId, including negative ones, lands here and treats captured as
                // a ReaderView.
                val readerView = captured as ReaderView
                (p1 as Int).javaClass
                val first = p2 as Int
                val second = p3 as Int
                val listener = readerView.listener
                // The two page numbers reach onPagesChanged in the order given. When no listener
                // is set, the call does nothing.
                if (listener != null) {
                    listener.onPagesChanged(first, second)
                }
                Unit
            }
        }
}
