/*
 * Draws the navigation bar inside an animated visibility scope, choosing either a compact bar
 * alone or a full-width box that holds a sized panel box with an optional menu button and an
 * expanded bar. The selection callback is a TabNavigationLambda over navController, scrollState
 * and route. The add action is an AddBookAction over the title, subtitle, count, flag, item,
 * pager, selected and loading states. Both callbacks go through composer.P and composer.l0, and
 * the menu handler and selection callback are shared by the button and the bar.
 */
package app.bookshelf.ui

import b1.Composer
import b1.MutableIntState
import b1.MutableState
import b5.j0_2
import common.ComposerGroups
import home.TabNavigationLambda
import layout.ComposeNodes
import m.AnimatedVisibilityScope
import menu.MenuItemList
import navbar.NavigationBars
import reader.ReaderState

class AnimatedBookPanel(
    private val isExpanded: Boolean,
    private val scrollState: MutableIntState,
    private val navController: j0_2,
    private val route: String,
    private val isCompact: Boolean,
    private val titleState: MutableState<String?>,
    private val subtitleState: MutableState<String?>,
    private val countState: MutableState<Int?>,
    private val flagState: MutableState<Boolean?>,
    private val itemState: MutableState<Int?>,
    private val pagerState: MutableIntState,
    private val selectedState: MutableState<Char?>,
    private val loadingState: MutableState<Char?>,
    private val readerState: ReaderState,
    private val pageHandler: MenuItemList
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The three checks are joined with the non-short-circuit or, so every check runs even
        // after an earlier one returns true.
        val invalid = composer.f(scrollState) or composer.h(navController) or composer.f(route)
        var onSelectValue = composer.P()
        // A new selection lambda is built and passed to composer.l0 when a check returned true or
        // composer.P gave b1.n_2.a; otherwise the value from composer.P is cast and used.
        if (invalid || onSelectValue === b1.n_2.a) {
            onSelectValue = TabNavigationLambda(navController, scrollState, route, 3)
            composer.l0(onSelectValue)
        }
        val onSelect = onSelectValue as (Int) -> Unit
        // In compact mode only CompactNavigationBar is drawn, fed scrollState.h() and onSelect,
        // and none of the box or add-action steps run.
        if (isCompact) {
            composer.a0(-870959408)
            NavigationBars.CompactNavigationBar(scrollState.h(), onSelect, null, composer, 0)
            composer.p(false)
        } else {
            composer.a0(-870726598)
            val companion = r1.n_2.h
            // Outer box
            val outerModifier = v.d2_2.g(companion, 1.0f)
            val outerPolicy = v.q_2.d(r1.b_2.l, false)
            val outerHash = composer.T.hashCode()
            val outerLocals = composer.l()
            val outerMaterialized = r1.a_2.c(composer, outerModifier)
            // factory and the five setters read below are fetched once and reused for the panel
            // and button boxes, so all three boxes apply the same setters in the same order.
            val factory = r2.g_2.b
            composer.e0()
            // composer.S chooses between composer.k(factory) and composer.o0(), and the same
            // choice is repeated before each box's setters.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            val setPolicy = r2.g_2.f
            b1.t_2.J(composer, outerPolicy, setPolicy)
            val setLocals = r2.g_2.e
            b1.t_2.J(composer, outerLocals, setLocals)
            val setHash = r2.g_2.g
            b1.t_2.J(composer, outerHash, setHash)
            val applyHash = r2.g_2.h
            b1.t_2.F(composer, applyHash)
            val setModifier = r2.g_2.d
            b1.t_2.J(composer, outerMaterialized, setModifier)
            var onAddValue = composer.P()
            // Unlike onSelect, nothing is checked here, so AddBookAction is built only when
            // composer.P returns b1.n_2.a, and the eight states are not compared with those of an
            // earlier call.
            if (onAddValue === b1.n_2.a) {
                val action = AddBookAction(
                    titleState, subtitleState, countState, flagState, itemState, pagerState, selectedState, loadingState, 0
                )
                composer.l0(action)
                onAddValue = action
            }
            val onAdd = onAddValue as () -> Unit
            val expanded = isExpanded
            // Panel box, wider when expanded
            val panelModifier = v.d2_2.w(companion, 0.0f, if (expanded) 480 else 430, 1)
            val panelAlignment = r1.b_2.h
            val panelPolicy = v.q_2.d(panelAlignment, false)
            val panelHash = composer.T.hashCode()
            val panelLocals = composer.l()
            val panelMaterialized = r1.a_2.c(composer, panelModifier)
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, panelPolicy, setPolicy)
            b1.t_2.J(composer, panelLocals, setLocals)
            // For the panel and button boxes the hash step goes through
            // ComposeNodes.updateCompositeKeyHash. The outer box instead calls b1.t_2.J and
            // b1.t_2.F directly with the same setHash and applyHash.
            ComposeNodes.updateCompositeKeyHash(panelHash, composer, setHash, composer, applyHash)
            b1.t_2.J(composer, panelMaterialized, setModifier)
            val menu = pageHandler
            // The menu button box exists only when expanded. The collapsed branch still makes its
            // own composer.a0 and composer.p(false) calls, with a different key and nothing
            // between them.
            if (expanded) {
                composer.a0(1081604947)
                val buttonAlignment = r1.b_2.p
                val buttonModifier = v.e_2.G(v.e_2.x(v.u_2.a.a(companion, buttonAlignment)), 0.0f, 0.0f, 24, 10, 3)
                val buttonPolicy = v.q_2.d(panelAlignment, false)
                val buttonHash = composer.T.hashCode()
                val buttonLocals = composer.l()
                val buttonMaterialized = r1.a_2.c(composer, buttonModifier)
                composer.e0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.o0()
                }
                b1.t_2.J(composer, buttonPolicy, setPolicy)
                b1.t_2.J(composer, buttonLocals, setLocals)
                ComposeNodes.updateCompositeKeyHash(buttonHash, composer, setHash, composer, applyHash)
                b1.t_2.J(composer, buttonMaterialized, setModifier)
                // The button receives onAdd and the same menu object that is later handed to the
                // expanded bar.
                NavigationBars.MenuButton(onAdd, menu, null, composer, 6)
                composer.p(true)
                composer.p(false)
            } else {
                composer.a0(1082184430)
                composer.p(false)
            }
            // The expanded bar is drawn after the optional button in both cases, and the expanded
            // flag is passed through so it also knows which width was chosen.
            NavigationBars.ExpandedNavigationBar(scrollState.h(), onSelect, null, readerState, menu, expanded, composer, 3072)
            ComposerGroups.endGroups(composer, true, true, false)
        }
    }

}
