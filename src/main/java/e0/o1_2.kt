/*
 * Packs six different three-argument functions into one class. d switches on the integer h fixed
 * at construction and casts the untyped payloads j and k, along with the flag i, to whatever that
 * branch needs. Branch 0 builds and returns a scroll value from a scroller position. The other
 * branches build UI through the composer passed as p2 and return ha.p_2.a. Throughout, a value
 * from composer.P is reused unless an input check reports a change or P returns the b1.n_2.a
 * marker; in that case a new value is built and stored with composer.l0.
 */
package e0

import app.ui.ea_2
import app.ui.w3_2
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder
import app.animation.d2_2
import app.animation.l2_2
import r2.g2_2
import app.library.ui.i6_2
import ui.transition.q5_2

class o1_2 : va.f_2 {
    /**
     * Selects the branch of d: 0 to 4 each pick their own case, and every other value falls to the
     * label-and-subtitle case.
     */
    @JvmField val h: Int
    /**
     * First payload, cast per branch in order: a scroller position, a list, a book, an action
     * callback, a dialog state or a label string.
     */
    @JvmField val j: Any?
    @JvmField val i: Boolean
    /**
     * Second payload, cast per branch in order: an interaction source, a selection callback, an
     * edit callback, a folder, content, or a nullable subtitle.
     */
    @JvmField val k: Any?

    constructor(first: Any?, flag: Boolean, second: Any?, kind: Int) : super() {
        h = kind
        j = first
        // i means something different in each branch: part of the enabled test in 0, the
        // small-or-large spacing choice in 1 to 3, the w3_2 input in 4, and the highlight colour
        // choice in the last branch.
        i = flag
        k = second
    }

    /**
     * Stores the same four fields as the first constructor with the flag first, so equal values
     * give identical state whichever constructor is used.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : super() {
        h = kind
        i = flag
        j = first
        k = second
    }

    /**
     * p1 is not read by any branch. p2 is always cast to the composer, and p3 to the changed bits
     * everywhere except branches 0 and 4, which ignore it.
     */
    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (h) {
            // scroll modifier for a text field
            0 -> {
                val scrollerPosition = j as r1_2
                val orientation = scrollerPosition.f
                val interactionSource = k as t.l_2
                val composer = p2 as b1.l0_2
                // This group is matched by composer.p(false) just before result is returned.
                composer.a0(-2137546592)
                val isRtl = composer.j(s2.l1_2.n) == o3.m_2.Rtl
                // A horizontal orientation under RTL gives false; a horizontal one under LTR, or
                // any vertical one, gives true.
                val reverseDirection = orientation.value == r.s1_2.Vertical || !isRtl
                val changed = composer.f(scrollerPosition)
                var deltaCallback = composer.P()
                val empty = b1.n_2.a
                // The callback is rebuilt whenever composer.f reports scrollerPosition as changed,
                // so it always captures the current position.
                if (changed || deltaCallback == empty) {
                    deltaCallback = a0.z0_2(8, scrollerPosition)
                    composer.l0(deltaCallback)
                }
                val deltaState = b1.t_2.H(deltaCallback as va.c_2, composer)
                var scrollableState = composer.P()
                // This value is built only once, with no change check; later callbacks reach it
                // through deltaState, which it captures instead of deltaCallback.
                if (scrollableState == empty) {
                    val state = r.n_2(a8.f0_2(23, deltaState))
                    composer.l0(state)
                    scrollableState = state
                }
                val scrollable = scrollableState as l2_2
                // The non-short-circuit or runs both composer.f checks on every pass, even when
                // the first one already reports a change.
                val invalid = composer.f(scrollable) or composer.f(scrollerPosition)
                var wrapper = composer.P()
                if (invalid || wrapper == empty) {
                    wrapper = q1_2(scrollable, scrollerPosition)
                    composer.l0(wrapper)
                }
                // The third argument is false whenever scrollerPosition.b.h() is 0, whatever i
                // holds.
                val result = d2_2.b(
                    wrapper as q1_2,
                    orientation.value as r.s1_2,
                    i && scrollerPosition.b.h() != 0.0f,
                    reverseDirection,
                    interactionSource,
                )
                composer.p(false)
                result
            }
            // list inside a glass surface
            1 -> {
                val items = j as List<*>
                val onSelect = k as va.c_2
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                // When changed has bit 0x10 set and bit 0x01 clear (for example 16), the second
                // argument is false. Values 17 or 0 give true. The else path calls composer.V
                // instead of building anything.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The width fraction is 1.0, and the numbers 48 and 360 go to v.d2_2.j.
                    val sized = v.d2_2.j(v.d2_2.g(r1.n_2.h, 1.0f), 48.0f, 360.0f)
                    val compact = i
                    val padded = v.e_2.C(sized, if (compact) 8.0f else 12.0f)
                    val arrangement = v.k_2.g(2.0f)
                    // All three checks run on every pass because of or; a change in the list, the
                    // flag or the callback each causes a rebuild through a0.y_2.
                    val invalid = composer.h(items) or composer.g(compact) or composer.f(onSelect)
                    var content = composer.P()
                    if (invalid || content == b1.n_2.a) {
                        content = a0.y_2(items, compact, onSelect, 1)
                        composer.l0(content)
                    }
                    // Only content is reused from earlier passes; padded and arrangement are
                    // recomputed on every call.
                    t1.b_2.a(padded, null, null, arrangement, null, null, false, null, content as va.c_2, composer, 24576, 494)
                } else {
                    composer.V()
                }
                ha.p_2.a
            }
            // book header with title, author and an edit action
            2 -> {
                val book = j as Book
                val onEdit = k as va.a_2
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                // This is the same skip test as branch 1: 16 skips to composer.V, while 17 or 0
                // builds the header.
                val shouldCompose = (changed and 0x11) != 16
                val changedBit = changed and 1
                val applier: g2_2 = composer.a_3
                if (composer.S(changedBit, shouldCompose)) {
                    val base = r1.n_2.h
                    val columnModifier = v.e_2.C(v.d2_2.g(base, 1.0f), if (i) 12.0f else 16.0f)
                    val columnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, columnModifier)
                    val nodeFactory = r2.g_2.b
                    // Node sequence: start with e0, create with the factory when composer.S is
                    // true or call o0 otherwise, then set the policy, local map, key, update and
                    // modifier in this order. The row below repeats it.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = r2.g_2.f
                    b1.t_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = r2.g_2.e
                    b1.t_2.J(composer, localMap, setLocalMap)
                    val setCompositeKey = r2.g_2.g
                    b1.t_2.J(composer, compositeKey, setCompositeKey)
                    val nodeUpdate = r2.g_2.h
                    b1.t_2.F(composer, nodeUpdate)
                    val setModifier = r2.g_2.d
                    b1.t_2.J(composer, materialized, setModifier)
                    val title = book.title
                    val titleSize = d8.g_2.c
                    val titleWeight = g3.s_2.o
                    val titleFont = d8.f_2.e(d8.f_2.o, composer)
                    q5_2.b(
                        title, null, d8.a_2.h(composer), titleSize, titleWeight, titleFont, 0L, null,
                        androidx.room.n0_2.z(26), 0, false, 3, 0, null, composer, 1572864, 24624, 243498,
                    )
                    // The value 6 is reused for the spacer below and for the label call at the end
                    // of the row.
                    val spacing = 6.0f
                    v.e_2.g(composer, v.d2_2.i(base, spacing))
                    val author = book.author
                    val authorSize = d8.g_2.e
                    q5_2.b(
                        author, null, d8.a_2.i(composer), authorSize, null, null, 0L, null, 0L, 0, false, 1, 0,
                        null, composer, 0, 24576, 245738,
                    )
                    // The value 16 is shared by the marker under the author and by the edit icon.
                    val iconSize = 16.0f
                    v.q_2.a(
                        p.o_2.g(
                            v.d2_2.i(od.p_2.k(base, iconSize, composer, base, 1.0f), 0.5f),
                            d8.a_2.e(composer),
                            y1.c0_2.b,
                        ),
                        composer,
                        0,
                    )
                    v.e_2.g(composer, v.d2_2.i(base, 12.0f))
                    val centerVertically = r1.b_2.r
                    val clipped = v1.h_2.c(base, d0.e_2.b(d8.b_2.a))
                    val editChanged = composer.f(onEdit)
                    var onClick = composer.P()
                    // The click lambda captures onEdit, so it is rebuilt only when composer.f
                    // reports onEdit as changed.
                    if (editChanged || onClick == b1.n_2.a) {
                        onClick = a8.n0_2(3, onEdit)
                        composer.l0(onClick)
                    }
                    val rowModifier = v.e_2.E(p.o_2.n(clipped, false, null, null, onClick as va.a_2, 15), 0.0f, 4.0f, 1)
                    val rowPolicy = v.v1_2.a(v.k_2.a, centerVertically, composer, 48)
                    val rowKey = composer.T.hashCode()
                    val rowLocalMap = composer.l()
                    val rowMaterialized = r1.a_2.c(composer, rowModifier)
                    // This second node starts while the column is still open, so the row becomes a
                    // child of the column.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, rowPolicy, setMeasurePolicy)
                    b1.t_2.J(composer, rowLocalMap, setLocalMap)
                    // h3.n_2.u takes the place of the separate key and update calls used for the
                    // column.
                    h3.n_2.u(rowKey, composer, setCompositeKey, composer, nodeUpdate)
                    b1.t_2.J(composer, rowMaterialized, setModifier)
                    val editIcon = t1.b_2.k()
                    val accent = d8.a_2.a(composer)
                    x0.e1_2.b(editIcon, null, v.d2_2.q(base, iconSize), accent, composer, 432, 0)
                    val editLabel = od.p_2.i(base, spacing, composer, R.string.edit_book_info, composer)
                    val labelSize = d8.g_2.f
                    q5_2.b(
                        editLabel, null, d8.a_2.a(composer), labelSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262122,
                    )
                    // Two p(true) calls close the row first and then the column, matching the two
                    // e0 calls.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
                ha.p_2.a
            }
            // folder actions menu
            3 -> {
                val onAction = j as va.c_2
                val folder = k as LibraryFolder
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                // This is the same changed-bit skip test as the other UI branches.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = v.d2_2.g(r1.n_2.h, 1.0f)
                    val compact = i
                    val padded = v.e_2.C(fillWidth, if (compact) 8.0f else 12.0f)
                    val columnPolicy = v.y_2.a(v.k_2.g(2.0f), r1.b_2.t, composer, 6)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, padded)
                    val nodeFactory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, columnPolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, compositeKey, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    val deleteLabel = t1.b_2.u(R.string.delete_folder, composer)
                    val deleteIcon = t3.n_2.g()
                    val deleteChanged = composer.f(onAction)
                    var onDelete = composer.P()
                    val empty = b1.n_2.a
                    // Each entry gets its own lambda from ea_2 with codes 6, 7, 8 and 9. Each
                    // lambda is stored in a separate slot and rebuilt when onAction changes.
                    if (deleteChanged || onDelete == empty) {
                        onDelete = ea_2(onAction, 6)
                        composer.l0(onDelete)
                    }
                    i6_2.l0(deleteLabel, deleteIcon, compact, onDelete as va.a_2, composer, 0)
                    // A folder without a coverPath shows set_folder_cover; one with a coverPath
                    // shows change_folder_cover.
                    val coverLabel = t1.b_2.u(
                        if (folder.coverPath == null) R.string.set_folder_cover else R.string.change_folder_cover,
                        composer,
                    )
                    val coverIcon = t0.c_2.f()
                    val coverChanged = composer.f(onAction)
                    var onCover = composer.P()
                    if (coverChanged || onCover == empty) {
                        onCover = ea_2(onAction, 7)
                        composer.l0(onCover)
                    }
                    i6_2.l0(coverLabel, coverIcon, compact, onCover as va.a_2, composer, 0)
                    // With a null coverPath the menu has three entries (delete, set cover, move);
                    // otherwise it has four, adding remove cover. Each arm opens its own a0 key
                    // and closes it with p(false), even the empty arm.
                    if (folder.coverPath != null) {
                        composer.a0(472053382)
                        val removeLabel = t1.b_2.u(R.string.remove_folder_cover, composer)
                        val removeIcon = t0.a_2.h()
                        val removeChanged = composer.f(onAction)
                        var onRemove = composer.P()
                        if (removeChanged || onRemove == empty) {
                            onRemove = ea_2(onAction, 8)
                            composer.l0(onRemove)
                        }
                        i6_2.l0(removeLabel, removeIcon, compact, onRemove as va.a_2, composer, 0)
                        composer.p(false)
                    } else {
                        composer.a0(472357058)
                        composer.p(false)
                    }
                    val moveLabel = t1.b_2.u(R.string.move_folder, composer)
                    val moveIcon = t0.e_2.k()
                    val moveChanged = composer.f(onAction)
                    var onMove = composer.P()
                    if (moveChanged || onMove == empty) {
                        onMove = ea_2(onAction, 9)
                        composer.l0(onMove)
                    }
                    i6_2.l0(moveLabel, moveIcon, compact, onMove as va.a_2, composer, 0)
                    // Closes the column started by e0 above.
                    composer.p(true)
                } else {
                    composer.V()
                }
                ha.p_2.a
            }
            // animated dialog stack
            4 -> {
                // There is no changed-bit test here, so this branch runs the full call on every
                // invocation.
                val dialogState = j as v7.d1_2
                val content = k as m8.a_2
                val composer = p2 as b1.l0_2
                val fillSize = v.d2_2.e(r1.n_2.h, 1.0f)
                val flag = i
                val flagChanged = composer.g(flag)
                var transition = composer.P()
                // The transition is rebuilt when composer.g reports a change in i.
                if (flagChanged || transition == b1.n_2.a) {
                    transition = w3_2(8, flag)
                    composer.l0(transition)
                }
                // content reaches m.j_2.a only through the wrapper from l1.m_2.d, which is built
                // with k3.c_2 on each call.
                m.j_2.a(
                    dialogState,
                    fillSize,
                    transition as va.c_2,
                    null,
                    "liquidGlassDialogStack",
                    null,
                    l1.m_2.d(-1691313796, k3.c_2(2, content), composer),
                    composer,
                    1597488,
                    40,
                )
                ha.p_2.a
            }
            // button label with an optional second line
            else -> {
                val label = j as String
                val subtitle = k as String?
                val composer = p2 as b1.l0_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The numbers 16 and 10 go to v.e_2.D; the column below is built with
                    // r1.b_2.u.
                    val padded = v.e_2.D(r1.n_2.h, 16.0f, 10.0f)
                    val centerHorizontally = r1.b_2.u
                    val columnPolicy = v.y_2.a(v.k_2.c, centerHorizontally, composer, 48)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, padded)
                    val nodeFactory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, columnPolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, compositeKey, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    val highlighted = i
                    val textColor: Long
                    // A highlighted label takes its colour from d8.a_2.f inside its own group;
                    // otherwise od.p_2.y supplies it.
                    if (highlighted) {
                        composer.a0(292149542)
                        textColor = d8.a_2.f(composer)
                        composer.p(false)
                    } else {
                        textColor = od.p_2.y(composer, 292150313, composer, false)
                    }
                    // The label uses size 16 and g3.s_2.n, while the subtitle below uses size 12
                    // with no weight argument.
                    q5_2.b(
                        label, null, textColor, androidx.room.n0_2.z(16), g3.s_2.n, null, 0L, null, 0L, 2, false, 2,
                        0, null, composer, 1597440, 24960, 241578,
                    )
                    // With a null subtitle an empty group is opened and closed, so the label is
                    // the only text.
                    if (subtitle == null) {
                        composer.a0(466943166)
                        composer.p(false)
                    } else {
                        composer.a0(466943167)
                        val subtitleColor: Long
                        if (highlighted) {
                            composer.a0(792801743)
                            // A highlighted subtitle is derived from the same d8.a_2.f colour as
                            // the label, with 0.78.
                            subtitleColor = y1.v_2.c(0.78f, d8.a_2.f(composer))
                        } else {
                            composer.a0(792802857)
                            subtitleColor = d8.a_2.i(composer)
                        }
                        composer.p(false)
                        q5_2.b(
                            subtitle, null, subtitleColor, androidx.room.n0_2.z(12), null, null, 0L, null, 0L, 2,
                            false, 2, 0, null, composer, 24576, 24960, 241642,
                        )
                        // Closes the outer subtitle group; the colour group inside it was already
                        // closed above.
                        composer.p(false)
                    }
                    // Closes the column started by e0 above.
                    composer.p(true)
                } else {
                    composer.V()
                }
                ha.p_2.a
            }
        }
    }
}
