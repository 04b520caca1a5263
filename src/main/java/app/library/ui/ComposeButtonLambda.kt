/*
 * Supplies many small composable content blocks and three measure blocks through one class. Each
 * instance holds an index, and the single three-argument method d switches on it to choose which
 * block runs. Most branches cast their arguments to a scope, a composer and an Int of change bits,
 * run a guard on those bits, and then emit text, icons or nested layout nodes. Branches 12 to 14
 * instead take a measure scope, a measurable and constraints, and return whatever the scope's E or
 * K call gives back. Some icons are built on first use and kept in static fields so that later
 * calls reuse them. Branches 26 to 28 hand off to the three private helpers, and any index that no
 * branch matches falls through to the next-match content.
 */
package app.library.ui

import app.theme.Dimens
import app.theme.ThemeColors
import com.alrevio.lumibooks.R
import helpers.BuilderHelper

/**
 * Composable content and measure lambdas, selected by [index].
 */
class ComposeButtonLambda(@JvmField val index: Int) : va.f_2 {

    /**
     * Draws one text from the cancel string, with every other text argument at its zero, null or
     * false value. It is reached only through branch 26 of d. Branches 19, 21 and 24 emit the same
     * call inline, so a change to the cancel button's look has to be made in all four places.
     */
    private fun cancelOutlinedButton(scope: v.x1_2, composer: b1.l0_2, changed: Int): Any {
        // The body runs only when composer.S accepts two values: the low bit of changed, and
        // whether the 0x11 bits of changed differ from 0x10. For example, changed = 0x10 gives 0
        // and false; 0x11 gives 1 and true; 0 gives 0 and true. When S declines, the else branch
        // calls V and emits nothing. The same guard appears in nearly every content branch below.
        if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
            // In the shown calls of this shape, the final mask is 0x3fffe when only the text
            // argument is set, and 0x3fffa when the third argument is also set. Keep the trailing
            // ints consistent with whichever arguments are filled in.
            x0.q5_2.b(
                t1.b_2.u(R.string.cancel, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                0x3fffe
            )
        } else {
            // Taken when the guard declines, so this call draws no text at all.
            composer.V()
        }
        // Every content path returns Unit. Only the measure branches 12 to 14 of d return anything
        // else.
        return Unit
    }

    /**
     * Draws the confirm string with y1.v_2.e in the third slot and 0x180 as the first trailing
     * int. Branch 25 of d is an exact inline copy. Branch 20 draws the same string but leaves that
     * slot at 0L and the int at 0.
     */
    private fun confirmButton(scope: v.x1_2, composer: b1.l0_2, changed: Int): Any {
        // Same guard as in cancelOutlinedButton. When it declines, only V runs.
        if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
            x0.q5_2.b(
                t1.b_2.u(R.string.confirm, composer),
                null,
                y1.v_2.e,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0x180,
                0,
                0x3fffa
            )
        } else {
            composer.V()
        }
        return Unit
    }

    /**
     * Emits three elements in a fixed order under the usual guard: an upward arrow icon, then a
     * 6.0f-sized element from v.e_2.g, then the previous-match text. It is reached only from
     * branch 28. The else branch of d draws the mirrored next-match content with the same 18.0f
     * and 6.0f sizes.
     */
    private fun previousMatchOutlinedButton(scope: v.x1_2, composer: b1.l0_2, changed: Int): Any {
        if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
            // Builds the arrow icon once and caches it.
            var arrowUp = t3.a_2.f
            // t3.a_2.f is a static field shared by every instance and every call. Null means the
            // icon has not been built yet, so only the first guarded call pays for building it,
            // and every later call reuses the stored value.
            if (arrowUp == null) {
                // The builder is created with the outlined arrow name, four 24.0f values and the
                // trailing 0L, 0, false and 96 arguments. The path nodes added below are measured
                // against that setup.
                val builder = e2.e_2("Outlined.KeyboardArrowUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = e2.i0_2.a
                val fill = y1.w0_2(y1.v_2.b)
                // The list is presized to 32 but receives only eight nodes. Their insertion order
                // is the order in which the builder receives them.
                val pathNodes = ArrayList<Any>(32)
                pathNodes.add(e2.o_2(7.41f, 15.41f))
                pathNodes.add(e2.n_2(12.0f, 10.83f))
                pathNodes.add(e2.v_2(4.59f, 4.58f))
                pathNodes.add(e2.n_2(18.0f, 14.0f))
                pathNodes.add(e2.v_2(-6.0f, -6.0f))
                pathNodes.add(e2.v_2(-6.0f, 6.0f))
                pathNodes.add(e2.v_2(1.41f, 1.41f))
                pathNodes.add(e2.k_2.c)
                // Hands the node list and the fill to the builder as one path. This must run
                // before builder.b() below, which reads what the builder has collected.
                e2.e_2.a(builder, pathNodes, fill, 1.0f, 2, 1.0f)
                // The result of b() becomes the icon that is drawn and cached.
                arrowUp = builder.b()
                // The icon is stored only after the builder has finished, so the cache goes
                // straight from null to a complete icon within this call.
                t3.a_2.f = arrowUp
            }
            // r1.n_2.h is the base from which both size modifiers in this helper are made. d reads
            // the same value under the name emptyCacheKey.
            val modifier = r1.n_2.h
            // The icon is drawn with null in the description slot and a size of q(modifier,
            // 18.0f). The 0x1b0 and 8 ints go with this argument pattern.
            x0.e1_2.b(
                arrowUp,
                null,
                v.d2_2.q(modifier, 18.0f),
                0L,
                composer,
                0x1b0,
                8
            )
            // Emits the element built by v.e_2.g from a 6.0f q-modifier, which sits between the
            // icon and the label.
            v.e_2.g(
                composer,
                v.d2_2.q(
                    modifier,
                    6.0f
                )
            )
            // The label comes from the txt_editor_previous_match string and takes the plain
            // default-style argument pattern, with mask 0x3fffe.
            x0.q5_2.b(
                t1.b_2.u(R.string.txt_editor_previous_match, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                0x3fffe
            )
        } else {
            composer.V()
        }
        return Unit
    }

    /**
     * Dispatches on index. Each branch casts the three untyped arguments to the types it expects,
     * so a mismatch between the index and the caller's arguments fails with ClassCastException
     * before anything is emitted. Content branches return Unit. Branches 12 to 14 return the
     * result of the measure scope's E or K. An index outside 0 to 28, including a negative one,
     * runs the else branch.
     */
    override fun d(first: Any?, second: Any?, third: Any?): Any {
        // Read on every call. Only the measure branches 12, 13 and 14 pass it on, as the third
        // argument to E or K.
        val containerAlpha = ia.v_2.h
        // Despite its name, this value is the base that every size, padding and shape modifier in
        // the branches below is built from.
        val emptyCacheKey = r1.n_2.h
        // Several branches repeat the same content: 0 and 2; 1 and 3; 19, 21 and 24, which copy
        // cancelOutlinedButton; and 25, which copies confirmButton. A change to one copy needs the
        // same edit in the others.
        when (this.index) {
            0 -> {
                // The scope is cast to v.t_2 but is not read. The body builds a single node
                // containing an icon and a label.
                val scope = first as v.t_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    // The modifier is made from the base with e(…, 1.0f), then E(…, 16.0f, 0.0f,
                    // 2). Branches 6 and 7 pass 18.0f in the same slot, so the rows built by these
                    // branches differ there.
                    val composed = v.e_2.E(
                        v.d2_2.e(
                            emptyCacheKey,
                            1.0f
                        ),
                        16.0f,
                        0.0f,
                        2
                    )
                    val vertically = r1.b_2.r
                    // The measure policy is built from v.k_2.a and the r1.b_2.r value before e0
                    // runs, because it is one of the values handed to b1.t_2.J once the node
                    // sequence starts.
                    val measurePolicy = v.v1_2.a(
                        v.k_2.a,
                        vertically,
                        composer,
                        0x30
                    )
                    // Long.hashCode folds T into an Int by xor-ing its high and low 32 bits. For
                    // example, T = 0x1_0000_0002 gives 1 xor 2 = 3. This Int is what is later
                    // paired with r2.g_2.g.
                    val verticallyCompositionKeyHash = java.lang.Long.hashCode(composer.T)
                    // The map from composer.l() and the modifier from r1.a_2.c are both obtained
                    // before e0 is called.
                    val compositionLocalMap = composer.l()
                    val modifier = r1.a_2.c(composer, composed)
                    val constructor = r2.g_2.b
                    // e0 is followed by exactly one of k(constructor) or o0(), chosen by the
                    // composer's S property, which is separate from the S(...) call used in the
                    // guard. Later, p(true) is called once for this e0. In every branch here, e0
                    // and p(true) appear the same number of times.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    // Three J calls, one F call and a final J call each pair a value with one
                    // r2.g_2 entry: f with the measure policy, e with the local map, g with the
                    // hash, h with F, and d with the modifier. Every node built in this file uses
                    // this order.
                    b1.t_2.J(
                        composer,
                        measurePolicy,
                        r2.g_2.f
                    )
                    b1.t_2.J(
                        composer,
                        compositionLocalMap,
                        r2.g_2.e
                    )
                    b1.t_2.J(
                        composer,
                        verticallyCompositionKeyHash,
                        r2.g_2.g
                    )
                    val initBlock = r2.g_2.h
                    b1.t_2.F(composer, initBlock)
                    b1.t_2.J(
                        composer,
                        modifier,
                        r2.g_2.d
                    )
                    // The icon from t1.b_2.j() is drawn with null description and size, and
                    // textPrimary in the tint slot. It is emitted before the label, inside the
                    // same node.
                    x0.e1_2.b(
                        t1.b_2.j(),
                        null,
                        null,
                        ThemeColors.textPrimary(composer),
                        composer,
                        0x30,
                        4
                    )
                    // The label comes from BuilderHelper.buildLabel, called with the base, 12 and
                    // the new_category_folder string. It is drawn with textSecondary, then
                    // surface() and g3.s_2.m in the next two slots, and masks 1_597_440 and
                    // 0x3ffaa.
                    x0.q5_2.b(
                        BuilderHelper.buildLabel(
                            emptyCacheKey,
                            12,
                            composer,
                            R.string.new_category_folder,
                            composer
                        ),
                        null,
                        ThemeColors.textSecondary(composer),
                        ThemeColors.surface(),
                        g3.s_2.m,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1_597_440,
                        0,
                        0x3ffaa
                    )
                    // This p(true) pairs with the e0 at the start of the branch. It comes after
                    // both children so that they are emitted before it.
                    composer.p(true)
                } else {
                    // Reached when the guard declines. No node is started, so no p(true) is needed
                    // on this path.
                    composer.V()
                }
                return Unit
            }

            // The scope here is x.c_2, unlike the v.t_2 in branch 0. The branch draws only one
            // text.
            1 -> {
                val scope = first as x.c_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    // Draws the no_subfolders text with the E(base, 0.0f, Dimens.padding, 1)
                    // modifier, in textSecondary, with the no-argument textSecondary() in the
                    // fourth slot. Branch 3 repeats this call exactly.
                    x0.q5_2.b(
                        t1.b_2.u(R.string.no_subfolders, composer),
                        v.e_2.E(emptyCacheKey, 0.0f, Dimens.padding, 1),
                        ThemeColors.textSecondary(composer),
                        ThemeColors.textSecondary(),
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x6030,
                        0,
                        0x3ffe8
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Same content as branch 0: the same 16.0f modifier, the same icon, and the same
            // new_category_folder label built with 12.
            2 -> {
                val scope = first as v.t_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    val composed = v.e_2.E(
                        v.d2_2.e(
                            emptyCacheKey,
                            1.0f
                        ),
                        16.0f,
                        0.0f,
                        2
                    )
                    val vertically = r1.b_2.r
                    val measurePolicy = v.v1_2.a(
                        v.k_2.a,
                        vertically,
                        composer,
                        0x30
                    )
                    val verticallyCompositionKeyHash = java.lang.Long.hashCode(composer.T)
                    val compositionLocalMap = composer.l()
                    val modifier = r1.a_2.c(composer, composed)
                    val constructor = r2.g_2.b
                    // The e0, k-or-o0 and five-step J/F sequence is the same as in branch 0, and
                    // is closed by the p(true) at the end of this branch.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(
                        composer,
                        measurePolicy,
                        r2.g_2.f
                    )
                    b1.t_2.J(
                        composer,
                        compositionLocalMap,
                        r2.g_2.e
                    )
                    b1.t_2.J(
                        composer,
                        verticallyCompositionKeyHash,
                        r2.g_2.g
                    )
                    val initBlock = r2.g_2.h
                    b1.t_2.F(composer, initBlock)
                    b1.t_2.J(
                        composer,
                        modifier,
                        r2.g_2.d
                    )
                    x0.e1_2.b(
                        t1.b_2.j(),
                        null,
                        null,
                        ThemeColors.textPrimary(composer),
                        composer,
                        0x30,
                        4
                    )
                    x0.q5_2.b(
                        BuilderHelper.buildLabel(
                            emptyCacheKey,
                            12,
                            composer,
                            R.string.new_category_folder,
                            composer
                        ),
                        null,
                        ThemeColors.textSecondary(composer),
                        ThemeColors.surface(),
                        g3.s_2.m,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1_597_440,
                        0,
                        0x3ffaa
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }

            // Same content as branch 1: the no_subfolders text with Dimens.padding.
            3 -> {
                val scope = first as x.c_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.no_subfolders, composer),
                        v.e_2.E(emptyCacheKey, 0.0f, Dimens.padding, 1),
                        ThemeColors.textSecondary(composer),
                        ThemeColors.textSecondary(),
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x6030,
                        0,
                        0x3ffe8
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // This branch has no guard. On every call it emits the x0.s3_2.a element with the
            // 18.0f q-modifier and textPrimary, and changed is never checked. 0x2.toFloat() is
            // 2.0f, which is passed as the third argument.
            4 -> {
                val scope = first as m.b0_2
                val composer = second as b1.l0_2
                val changed = third as Int
                x0.s3_2.a(
                    v.d2_2.q(emptyCacheKey, 18.0f),
                    ThemeColors.textPrimary(composer),
                    0x2.toFloat(),
                    0L,
                    0,
                    0.0f,
                    composer,
                    0x186,
                    0x38
                )
                return Unit
            }

            // Draws the select_all text in accent. textSecondary() and g3.s_2.n fill the two slots
            // that branch 7 names textSize and weight.
            5 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.select_all, composer),
                        null,
                        ThemeColors.accent(composer),
                        ThemeColors.textSecondary(),
                        g3.s_2.n,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x180000,
                        0,
                        0x3ffaa
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Builds an outer row node that contains an inner node and then a label. The outer
            // modifier uses 18.0f where branches 0 and 2 use 16.0f. There are two e0 calls here,
            // so there are two matching p(true) calls.
            6 -> {
                val scope = first as v.t_2
                val composer = second as b1.l0_2
                val changed = third as Int
                val shouldExecute = composer.S(changed and 1, (changed and 0x11) != 0x10)
                val lambda = composer.a_3
                if (shouldExecute) {
                    // The outer modifier is built the same way as in branch 7, so these two rows
                    // match in that argument.
                    val composed = v.e_2.E(
                        v.d2_2.e(
                            emptyCacheKey,
                            1.0f
                        ),
                        18.0f,
                        0.0f,
                        2
                    )
                    val vertically = r1.b_2.r
                    val measurePolicy = v.v1_2.a(
                        v.k_2.a,
                        vertically,
                        composer,
                        0x30
                    )
                    val verticallyCompositionKeyHash = java.lang.Long.hashCode(composer.T)
                    val compositionLocalMap = composer.l()
                    val modifier = r1.a_2.c(composer, composed)
                    val constructor = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(
                        composer,
                        measurePolicy,
                        r2.g_2.f
                    )
                    b1.t_2.J(
                        composer,
                        compositionLocalMap,
                        r2.g_2.e
                    )
                    b1.t_2.J(
                        composer,
                        verticallyCompositionKeyHash,
                        r2.g_2.g
                    )
                    val initBlock = r2.g_2.h
                    b1.t_2.F(composer, initBlock)
                    b1.t_2.J(
                        composer,
                        modifier,
                        r2.g_2.d
                    )
                    // Despite the name brush, this value is the modifier for the inner node. It
                    // starts from a 46.0f q-modifier, passes through v1.h_2.c with d0.e_2.a, then
                    // p.o_2.g with textPrimary and y1.c0_2.b, and is finally turned into modifier1
                    // by r1.a_2.c.
                    var brush = p.o_2.g(
                        v1.h_2.c(
                            v.d2_2.q(
                                emptyCacheKey,
                                46.0f
                            ),
                            d0.e_2.a
                        ),
                        ThemeColors.textPrimary(composer),
                        y1.c0_2.b
                    )
                    // The inner node gets its own measure policy from v.q_2.d(r1.b_2.l, false),
                    // separate from the outer row's policy.
                    val measurePolicy1 = v.q_2.d(
                        r1.b_2.l,
                        false
                    )
                    // The inner node hashes T again instead of reusing the outer hash, and this
                    // fresh value is what is passed to h3.n_2.u below.
                    val centerCompositionKeyHash = java.lang.Long.hashCode(composer.T)
                    val compositionLocalMap1 = composer.l()
                    val modifier1 = r1.a_2.c(composer, brush)
                    // The second e0 reuses the same constructor from r2.g_2.b. It pairs with the
                    // p(true) right after the icon, and the outer e0 pairs with the p(true) at the
                    // end of the branch.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(
                        composer,
                        measurePolicy1,
                        r2.g_2.f
                    )
                    b1.t_2.J(
                        composer,
                        compositionLocalMap1,
                        r2.g_2.e
                    )
                    // Instead of the separate J for g and F for h used in the outer node, this
                    // single h3.n_2.u call receives the inner hash, the composer twice, r2.g_2.g
                    // and initBlock.
                    h3.n_2.u(
                        centerCompositionKeyHash,
                        composer,
                        r2.g_2.g,
                        composer,
                        initBlock
                    )
                    b1.t_2.J(
                        composer,
                        modifier1,
                        r2.g_2.d
                    )
                    // The icon from ia.e0_2.w() is drawn at 22.0f in y1.v_2.e inside the 46.0f
                    // inner node, with null in the description slot.
                    x0.e1_2.b(
                        ia.e0_2.w(),
                        null,
                        v.d2_2.q(emptyCacheKey, 22.0f),
                        y1.v_2.e,
                        composer,
                        0xdb0,
                        0
                    )
                    // This p(true) pairs with the inner e0, so the import_book label that follows
                    // belongs to the outer row and not to the inner node.
                    composer.p(true)
                    // The label comes from buildLabel with 16 and the import_book string. It is
                    // drawn in textSecondary, with accent() and g3.s_2.n in the next two slots.
                    x0.q5_2.b(
                        BuilderHelper.buildLabel(
                            emptyCacheKey,
                            16,
                            composer,
                            R.string.import_book,
                            composer
                        ),
                        null,
                        ThemeColors.textSecondary(composer),
                        ThemeColors.accent(),
                        g3.s_2.n,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x180000,
                        0,
                        0x3ffaa
                    )
                    // This p(true) pairs with the outer e0 opened at the start of the branch.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }

            // Builds one row containing the placeholder text and then the search icon. The text
            // gets v.g1_2(1.0f, true) as its modifier, and the icon gets a fixed 24.0f q-modifier.
            7 -> {
                val scope = first as v.t_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    val composed = v.e_2.E(
                        v.d2_2.e(
                            emptyCacheKey,
                            1.0f
                        ),
                        18.0f,
                        0.0f,
                        2
                    )
                    val vertically = r1.b_2.r
                    val measurePolicy = v.v1_2.a(
                        v.k_2.a,
                        vertically,
                        composer,
                        0x30
                    )
                    val verticallyCompositionKeyHash = java.lang.Long.hashCode(composer.T)
                    val compositionLocalMap = composer.l()
                    val modifier = r1.a_2.c(composer, composed)
                    val constructor = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(
                        composer,
                        measurePolicy,
                        r2.g_2.f
                    )
                    b1.t_2.J(
                        composer,
                        compositionLocalMap,
                        r2.g_2.e
                    )
                    b1.t_2.J(
                        composer,
                        verticallyCompositionKeyHash,
                        r2.g_2.g
                    )
                    val initBlock = r2.g_2.h
                    b1.t_2.F(composer, initBlock)
                    b1.t_2.J(
                        composer,
                        modifier,
                        r2.g_2.d
                    )
                    // The values below are read into named locals before the text call. The names
                    // textSize and weight follow the slot positions used by the other text calls
                    // in this file.
                    val placeholder = t1.b_2.u(R.string.library_search_placeholder, composer)
                    val hint = ThemeColors.textSecondary(composer)
                    val textSize = ThemeColors.textSecondary()
                    val weight = g3.s_2.m
                    if (!(1.0f > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The placeholder uses textSecondary, the no-argument textSecondary() and
                    // g3.s_2.m, with masks 0x186000 and 0x3ffa8.
                    x0.q5_2.b(
                        placeholder,
                        v.g1_2(1.0f, true),
                        hint,
                        textSize,
                        weight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x186000,
                        0,
                        0x3ffa8
                    )
                    // The search icon passes the search string in the slot where calls with a null
                    // description use null. It is drawn at 24.0f in textSecondary with 0x180.
                    val searchIcon = t3.n_2.l()
                    val searchLabel = t1.b_2.u(R.string.search, composer)
                    val tint = ThemeColors.textSecondary(composer)
                    x0.e1_2.b(
                        searchIcon,
                        searchLabel,
                        v.d2_2.q(emptyCacheKey, 24.0f),
                        tint,
                        composer,
                        0x180,
                        0
                    )
                    // This p(true) pairs with the single e0 of this branch and comes after both
                    // the text and the icon.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }

            // This branch has no guard, so every call emits a 72.0f node containing the t2.a_2.p()
            // icon at 36.0f in accent. The node uses the same modifier chain, with d0.e_2.a and
            // textPrimary, and the same v.q_2.d(r1.b_2.l, false) policy as the inner node of
            // branch 6, at a larger size.
            8 -> {
                val scope = first as m.b0_2
                val composer = second as b1.l0_2
                val changed = third as Int
                val composed = p.o_2.g(
                    v1.h_2.c(
                        v.d2_2.q(
                            emptyCacheKey,
                            72.0f
                        ),
                        d0.e_2.a
                    ),
                    ThemeColors.textPrimary(composer),
                    y1.c0_2.b
                )
                val measurePolicy = v.q_2.d(
                    r1.b_2.l,
                    false
                )
                // The local name does not match its source: this hash comes from composer.T and is
                // paired with r2.g_2.g, as in every other node.
                val verticallyCompositionKeyHash = java.lang.Long.hashCode(composer.T)
                val compositionLocalMap = composer.l()
                val modifier = r1.a_2.c(composer, composed)
                val constructor = r2.g_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.o0()
                }
                b1.t_2.J(
                    composer,
                    measurePolicy,
                    r2.g_2.f
                )
                b1.t_2.J(
                    composer,
                    compositionLocalMap,
                    r2.g_2.e
                )
                b1.t_2.J(
                    composer,
                    verticallyCompositionKeyHash,
                    r2.g_2.g
                )
                val initBlock = r2.g_2.h
                b1.t_2.F(composer, initBlock)
                b1.t_2.J(
                    composer,
                    modifier,
                    r2.g_2.d
                )
                val bookIcon = t2.a_2.p()
                val tint = ThemeColors.accent(composer)
                x0.e1_2.b(
                    bookIcon,
                    null,
                    v.d2_2.q(emptyCacheKey, 36.0f),
                    tint,
                    composer,
                    0x1b0,
                    0
                )
                // This p(true) pairs with the e0 above. Because the branch has no guard, the pair
                // is emitted on every call.
                composer.p(true)
                return Unit
            }

            // This branch has no guard. It emits one node laid out by v.y_2.a(v.k_2.c, r1.b_2.u)
            // on the bare base modifier. Inside it, in order, are the loading text, a 32.0f
            // element built from v.d2_2.i, the 28.0f s3_2.a element with 2.5f, and the hint text.
            // A single p(true) closes the node.
            9 -> {
                val scope = first as m.b0_2
                val composer = second as b1.l0_2
                val changed = third as Int
                val vertically = r1.b_2.u
                val measurePolicy = v.y_2.a(
                    v.k_2.c,
                    vertically,
                    composer,
                    0x30
                )
                val verticallyCompositionKeyHash = java.lang.Long.hashCode(composer.T)
                val compositionLocalMap = composer.l()
                val modifier = r1.a_2.c(composer, emptyCacheKey)
                val constructor = r2.g_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.o0()
                }
                b1.t_2.J(
                    composer,
                    measurePolicy,
                    r2.g_2.f
                )
                b1.t_2.J(
                    composer,
                    compositionLocalMap,
                    r2.g_2.e
                )
                b1.t_2.J(
                    composer,
                    verticallyCompositionKeyHash,
                    r2.g_2.g
                )
                val initBlock = r2.g_2.h
                b1.t_2.F(composer, initBlock)
                b1.t_2.J(
                    composer,
                    modifier,
                    r2.g_2.d
                )
                val loadingText = t1.b_2.u(R.string.loading_text, composer)
                // n0_2.z(14) supplies the value for the slot that other branches fill with
                // textSecondary(). The hint below uses z(12) and z(18) in the same way.
                val loadingSize = androidx.room.n0_2.z(14)
                // n3.k_2(3) fills the eighth slot of this text and of the hint, and the masks
                // 0x3fbea and 0x3f3e8 differ from the default patterns accordingly.
                x0.q5_2.b(
                    loadingText,
                    null,
                    ThemeColors.textSecondary(composer),
                    loadingSize,
                    null,
                    null,
                    0L,
                    n3.k_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0x6000,
                    0,
                    0x3fbea
                )
                // This element sits between the loading text and the s3_2.a element. It is built
                // with d2_2.i rather than d2_2.q.
                v.e_2.g(
                    composer,
                    v.d2_2.i(
                        emptyCacheKey,
                        32.0f
                    )
                )
                x0.s3_2.a(
                    v.d2_2.q(emptyCacheKey, 28.0f),
                    ThemeColors.textPrimary(composer),
                    2.5f,
                    0L,
                    0,
                    0.0f,
                    composer,
                    0x186,
                    0x38
                )
                // The hint label comes from ComposeEndHelper.buildLabel instead of BuilderHelper,
                // and is called with 18 and the reader_first_open_hint string.
                val hintText = ComposeEndHelper.buildLabel(
                    emptyCacheKey,
                    18,
                    composer,
                    R.string.reader_first_open_hint,
                    composer
                )
                val hintModifier = v.e_2.E(
                    emptyCacheKey,
                    Dimens.padding,
                    0.0f,
                    2
                )
                val hintSize = androidx.room.n0_2.z(12)
                val hintLineHeight = androidx.room.n0_2.z(18)
                // The color is y1.v_2.c(0.78f, textSecondary). hintLineHeight fills the ninth
                // slot, and that call is the only one here whose second trailing int is 0x30
                // instead of 0.
                x0.q5_2.b(
                    hintText,
                    hintModifier,
                    y1.v_2.c(0.78f, ThemeColors.textSecondary(composer)),
                    hintSize,
                    null,
                    null,
                    0L,
                    n3.k_2(3),
                    hintLineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0x6030,
                    0x30,
                    0x3f3e8
                )
                composer.p(true)
                return Unit
            }

            // Under the guard, draws an add icon built on first use and cached in t1.b_2.k. It is
            // drawn at 32.0f in y1.v_2.e, with the import_books string in the second slot and
            // 0xd80 as its int.
            10 -> {
                val scope = first as v.t_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    // Builds the add icon once and caches it.
                    var addIcon = t1.b_2.k
                    // Null in t1.b_2.k means the icon has not been built. Unlike the arrow helper,
                    // the path here is made by calling e2.g_2 methods in sequence, so the order of
                    // the calls below defines the shape.
                    if (addIcon == null) {
                        val builder = e2.e_2("Rounded.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = e2.i0_2.a
                        val fill = y1.w0_2(y1.v_2.b)
                        val path = e2.g_2()
                        path.h(18.0f, 13.0f)
                        path.e(-5.0f)
                        path.m(5.0f)
                        path.c(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.k(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.m(-5.0f)
                        path.d(6.0f)
                        path.c(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.k(0.45f, -1.0f, 1.0f, -1.0f)
                        path.e(5.0f)
                        path.l(6.0f)
                        path.c(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                        path.k(1.0f, 0.45f, 1.0f, 1.0f)
                        path.m(5.0f)
                        path.e(5.0f)
                        path.c(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.k(-0.45f, 1.0f, -1.0f, 1.0f)
                        // path.a() is called last, and the list read from path.a afterwards is
                        // what the builder receives.
                        path.a()
                        e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                        addIcon = builder.b()
                        // The icon is stored only once it is complete, so later calls skip the
                        // whole build.
                        t1.b_2.k = addIcon
                    }
                    val label = t1.b_2.u(R.string.import_books, composer)
                    val tint = y1.v_2.e
                    x0.e1_2.b(
                        addIcon,
                        label,
                        v.d2_2.q(emptyCacheKey, 32.0f),
                        tint,
                        composer,
                        0xd80,
                        0
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Like branch 5, but it uses the import_select_all string and a fixed n0_2.z(14) in
            // the slot where branch 5 passes textSecondary(). The masks 0x186000 and 0x3ffaa go
            // with that change.
            11 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.import_select_all, composer),
                        null,
                        ThemeColors.accent(composer),
                        androidx.room.n0_2.z(14),
                        g3.s_2.n,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x186000,
                        0,
                        0x3ffaa
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // This is a measure branch. The measurable is measured with the constraints' a value
            // passed unchanged. E then receives the placeable's h and i, containerAlpha,
            // x.t_2(0x2) and e0.o0_2(placeable, 0xb), and its result is returned instead of Unit.
            12 -> {
                val scope = first as p2.r0
                val placeable = (second as p2.o0_2).s((third as o3.a_2).a)
                val width = placeable.h
                val height = placeable.i
                return scope.E(
                    width,
                    height,
                    containerAlpha,
                    x.t_2(0x2),
                    e0.o0_2(placeable, 0xb)
                )
            }

            // Measures with an offset of toPx * 2 passed as the first argument to o3.b_2.i, with 0
            // as the second, and then reports a width reduced by that same amount while keeping
            // the height. For example, with toPx = 8 and a placeable h of 116, K receives width
            // 100. y0.a_2(toPx, 1, placeable) is passed to K as the last argument.
            13 -> {
                val scope = first as p2.r0
                val measurable = second as p2.o0_2
                val constraints = third as o3.a_2
                // k0 converts the y0.b_2.a value through the scope into an Int, and that Int is
                // both doubled for the offset and subtracted from the width.
                val toPx = scope.k0(y0.b_2.a)
                val placeable = measurable.s(
                    o3.b_2.i(
                        toPx * 2,
                        0,
                        constraints.a
                    )
                )
                val _this = scope
                // The width subtracts exactly the offset given to o3.b_2.i, so the offset and the
                // reduction must change together.
                val width = placeable.h - toPx * 2
                val height = placeable.i
                return _this.K(
                    width,
                    height,
                    containerAlpha,
                    y0.a_2(
                        toPx,
                        1,
                        placeable
                    )
                )
            }

            // This is the counterpart of branch 13 along the other axis. toPx comes from y0.b_2.b,
            // the doubled amount goes in the second argument of o3.b_2.i, the height is reduced
            // instead of the width, and y0.a_2 receives 0 instead of 1. For example, with toPx = 4
            // and a placeable i of 48, K receives height 40.
            14 -> {
                val scope = first as p2.r0
                val measurable = second as p2.o0_2
                val constraints = third as o3.a_2
                val toPx = scope.k0(y0.b_2.b)
                val placeable = measurable.s(
                    o3.b_2.i(
                        0,
                        toPx * 2,
                        constraints.a
                    )
                )
                return scope.K(
                    placeable.h,
                    placeable.i - toPx * 2,
                    containerAlpha,
                    y0.a_2(
                        toPx,
                        0,
                        placeable
                    )
                )
            }

            // Under the guard, draws a back arrow icon built on first use and cached in nd.b_2.b.
            // It is drawn at 18.0f in textSecondary, with the pdf_back string in the second slot.
            15 -> {
                val scope = first as v.t_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    // Builds the back arrow icon once and caches it.
                    var backIcon = nd.b_2.b
                    // nd.b_2.b is static and shared across calls. Null triggers a single build
                    // through the e2.g_2 call sequence below, and the finished icon is stored
                    // afterwards.
                    if (backIcon == null) {
                        val builder = e2.e_2("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = e2.i0_2.a
                        val fill = y1.w0_2(y1.v_2.b)
                        val path = e2.g_2()
                        path.h(20.0f, 11.0f)
                        path.d(7.83f)
                        path.g(5.59f, -5.59f)
                        path.f(12.0f, 4.0f)
                        path.g(-8.0f, 8.0f)
                        path.g(8.0f, 8.0f)
                        path.g(1.41f, -1.41f)
                        path.f(7.83f, 13.0f)
                        path.d(20.0f)
                        path.m(-2.0f)
                        path.a()
                        e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
                        backIcon = builder.b()
                        nd.b_2.b = backIcon
                    }
                    val label = t1.b_2.u(R.string.pdf_back, composer)
                    val tint = ThemeColors.textSecondary(composer)
                    x0.e1_2.b(
                        backIcon,
                        label,
                        v.d2_2.q(emptyCacheKey, 18.0f),
                        tint,
                        composer,
                        0x180,
                        0
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Draws the back string in textPrimary. The argument pattern matches confirmButton,
            // except that the first trailing int is 0 instead of 0x180.
            16 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.back, composer),
                        null,
                        ThemeColors.textPrimary(composer),
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffa
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Draws the replace_this string in accent, with n0_2.z(16) and g3.s_2.n in the slots
            // that branch 7 names textSize and weight.
            17 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    val label = t1.b_2.u(R.string.replace_this, composer)
                    val textSize = androidx.room.n0_2.z(16)
                    val weight = g3.s_2.n
                    x0.q5_2.b(
                        label,
                        null,
                        ThemeColors.accent(composer),
                        textSize,
                        weight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x186000,
                        0,
                        0x3ffaa
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Draws the reader_external_link_open string with every style argument at its default
            // value.
            18 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.reader_external_link_open, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Same call as cancelOutlinedButton and as branches 21 and 24.
            19 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.cancel, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Draws the confirm string with every style argument at default, unlike branch 25 and
            // confirmButton, which set y1.v_2.e in the third slot.
            20 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.confirm, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Same call as cancelOutlinedButton and as branches 19 and 24.
            21 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.cancel, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Draws the t0.c_2.f() icon at 18.0f in textSecondary, then a label from buildLabel
            // with 8 and the background_choose_photo string, drawn in textSecondary at n0_2.z(14).
            22 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    val photoIcon = t0.c_2.f()
                    val tint = ThemeColors.textSecondary(composer)
                    x0.e1_2.b(
                        photoIcon,
                        null,
                        v.d2_2.q(emptyCacheKey, 18.0f),
                        tint,
                        composer,
                        0x1b0,
                        0
                    )
                    x0.q5_2.b(
                        BuilderHelper.buildLabel(
                            emptyCacheKey,
                            8,
                            composer,
                            R.string.background_choose_photo,
                            composer
                        ),
                        null,
                        ThemeColors.textSecondary(composer),
                        androidx.room.n0_2.z(14),
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x6000,
                        0,
                        0x3ffea
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // This branch emits nothing. Only the guard is evaluated, and V is called when the
            // guard declines. When it accepts, the branch simply returns Unit.
            23 -> {
                val scope = first as v.t_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (!composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    composer.V()
                }
                return Unit
            }

            // Same call as cancelOutlinedButton and as branches 19 and 21.
            24 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.cancel, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        0x3fffe
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Exact copy of confirmButton, including 0x180 and 0x3fffa.
            25 -> {
                val scope = first as v.x1_2
                val composer = second as b1.l0_2
                val changed = third as Int
                if (composer.S(changed and 1, (changed and 0x11) != 0x10)) {
                    x0.q5_2.b(
                        t1.b_2.u(R.string.confirm, composer),
                        null,
                        y1.v_2.e,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0x180,
                        0,
                        0x3fffa
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            // Branches 26 to 28 cast the arguments to exactly the types that the private helpers
            // declare and pass them through unchanged. The Unit each helper returns becomes d's
            // result.
            26 -> {
                val scope2 = first as v.x1_2
                val composer2 = second as b1.l0_2
                val changed2 = third as Int
                return cancelOutlinedButton(scope2, composer2, changed2)
            }

            27 -> {
                val scope2 = first as v.x1_2
                val composer2 = second as b1.l0_2
                val changed2 = third as Int
                return confirmButton(scope2, composer2, changed2)
            }

            28 -> {
                val scope2 = first as v.x1_2
                val composer2 = second as b1.l0_2
                val changed2 = third as Int
                return previousMatchOutlinedButton(scope2, composer2, changed2)
            }

            else -> {
                // Any index not matched above, including negative values and values over 28, lands
                // here. It draws the t1.b_2.m() icon at 18.0f, the 6.0f element, and the
                // txt_editor_next_match text, with the icon and the text both tinted y1.v_2.e. It
                // mirrors previousMatchOutlinedButton, except that this icon comes from t1.b_2.m()
                // instead of a locally built cache.
                val scope2 = first as v.x1_2
                val composer2 = second as b1.l0_2
                val changed2 = third as Int
                if (composer2.S(changed2 and 1, (changed2 and 0x11) != 0x10)) {
                    val nextIcon = t1.b_2.m()
                    val tint = y1.v_2.e
                    // This icon call uses 0xdb0, where the previous-match icon uses 0x1b0 with 8,
                    // and it also sets the tint slot that the previous-match icon leaves at 0L.
                    x0.e1_2.b(
                        nextIcon,
                        null,
                        v.d2_2.q(emptyCacheKey, 18.0f),
                        tint,
                        composer2,
                        0xdb0,
                        0
                    )
                    v.e_2.g(
                        composer2,
                        v.d2_2.q(
                            emptyCacheKey,
                            6.0f
                        )
                    )
                    // The text reuses the same tint as the icon, so the two always share one
                    // color.
                    x0.q5_2.b(
                        t1.b_2.u(R.string.txt_editor_next_match, composer2),
                        null,
                        tint,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer2,
                        0x180,
                        0,
                        0x3fffa
                    )
                } else {
                    composer2.V()
                }
                return Unit
            }
        }
    }
}
