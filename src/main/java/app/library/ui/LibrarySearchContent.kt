/*
 * Lays out a search screen: an outer box holding a column with a search bar, followed by a
 * weighted results column whose contents depend on the query. d takes the composer from p2,
 * ignores p1 and p3, and opens every node with the same sequence of composer calls and shared
 * setters. Callbacks handed to child calls are kept in composer slots and rebuilt only when the
 * inputs checked before them are reported changed or the slot holds the empty marker. When
 * eb.k_2.u0(query) is false, a header is shown, followed by a no-results message if books is empty
 * or by a list built from SearchResultsContent otherwise.
 */
package app.library.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import actions.LayerStateCallback
import app.ui.ReaderActionCallback
import callbacks.CallbackPair
import com.alrevio.lumibooks.R
import events.EventAction

/**
 * The b1.y2_2 fields are read through .value each time d runs, so the search bar gets their
 * current values on every pass.
 */
class LibrarySearchContent(
    val listState: t.l_2,
    val visible: Boolean,
    val searchState: s2.j2_2,
    val onClearQuery: va.a_2,
    val query: String,
    val onBookClick: va.c_2,
    val onBookSelect: va.c_2,
    val searchBarStyle: w1.u_2,
    val progressState: b1.y2_2,
    val paddingState: b1.y2_2,
    val cornerRadiusState: b1.y2_2,
    val elevationState: b1.y2_2,
    val selectedItem: b1.g1_2,
    val books: List<*>,
    val bookIndex: Map<*, *>,
    val searchTerm: String,
    val selectedIds: Set<*>,
    val expandedIds: Set<*>,
    val sections: Map<*, *>,
    val onOpenBook: va.c_2,
    val onRemoveBook: va.c_2,
    val onFavorite: va.c_2,
    val onShare: va.c_2,
    val onRename: va.c_2,
    val onDelete: va.c_2,
    val onMove: va.c_2,
    val onSort: va.c_2,
    val onFilter: va.c_2,
    val onRefresh: va.c_2
) : va.f_2 {
    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as b1.l0_2
        val companion = r1.n_2.h
        val modifier = v.d2_2.e(companion, 1.0f)
        // Using or rather than || means composer.g and both composer.f calls run on every pass,
        // even when an earlier one is true.
        val clearChanged = composer.g(visible) or composer.f(searchState) or composer.f(onClearQuery)
        var onClear = composer.P()
        // Marker the composer returns for an empty remembered slot
        val empty = b1.n_2.a
        if (clearChanged || onClear === empty) {
            onClear = ReaderActionCallback(visible, searchState, onClearQuery, 3)
            composer.l0(onClear)
        }
        // The onClear action, rebuilt whenever visible, searchState or onClearQuery are reported
        // changed, is passed together with listState to p.o_2.m.
        val finalModifier = p.o_2.m(modifier, listState, null, false, null, onClear as va.a_2, 28)

        // Outer box
        val boxPolicy = v.q_2.d(r1.b_2.h, false)
        // Each node below follows this order: read a hash from composer.T, the locals and the node
        // modifier, call composer.e0(), then call composer.k(nodeFactory) when composer.S is true
        // or composer.o0() otherwise, and finally apply the policy, locals, hash and modifier
        // through the shared setters.
        val boxHash = java.lang.Long.hashCode(composer.T)
        val boxLocals = composer.l()
        val boxModifier = r1.a_2.c(composer, finalModifier)
        val nodeFactory = r2.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        // These setters from r2.g_2 are reused for the column, the results column and the
        // empty-results box.
        val setPolicy = r2.g_2.f
        b1.t_2.J(composer, boxPolicy, setPolicy)
        val setLocals = r2.g_2.e
        b1.t_2.J(composer, boxLocals, setLocals)
        val setHash = r2.g_2.g
        b1.t_2.J(composer, boxHash, setHash)
        val hashUpdate = r2.g_2.h
        b1.t_2.F(composer, hashUpdate)
        val setModifier = r2.g_2.d
        b1.t_2.J(composer, boxModifier, setModifier)

        // Column holding the search bar and the results
        val columnModifier = v.e_2.x(v.e_2.H(v.d2_2.e(companion, 1.0f)))
        val vertical = v.k_2.c
        val horizontal = r1.b_2.t
        val columnPolicy = v.y_2.a(vertical, horizontal, composer, 0)
        val columnHash = java.lang.Long.hashCode(composer.T)
        val columnLocals = composer.l()
        val columnNodeModifier = r1.a_2.c(composer, columnModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, columnPolicy, setPolicy)
        b1.t_2.J(composer, columnLocals, setLocals)
        h3.n_2.u(columnHash, composer, setHash, composer, hashUpdate)
        b1.t_2.J(composer, columnNodeModifier, setModifier)

        // The search-bar action wraps both book callbacks and is rebuilt when either of them is
        // reported changed.
        val searchChanged = composer.f(onBookClick) or composer.f(onBookSelect)
        var onSearchAction = composer.P()
        if (searchChanged || onSearchAction === empty) {
            onSearchAction = CallbackPair(onBookClick, onBookSelect, 3)
            composer.l0(onSearchAction)
        }
        val holderChanged = composer.f(searchState)
        var onOpenAction = composer.P()
        if (holderChanged || onOpenAction === empty) {
            onOpenAction = EventAction(10, searchState)
            composer.l0(onOpenAction)
        }
        // Corner radius and elevation accept any Number held in their states.
        val padding = (paddingState.value as o3.f_2).h
        val cornerRadius = (cornerRadiusState.value as Number).toFloat()
        val elevation = (elevationState.value as Number).toFloat()
        // No change check precedes this slot, so the StateUpdater built for the first selectedItem
        // seen here is kept afterwards.
        var onFocusAction = composer.P()
        if (onFocusAction === empty) {
            onFocusAction = StateUpdater(8, selectedItem)
            composer.l0(onFocusAction)
        }

        val padding_h = Dimens.screenPadding
        val searchBarModifier = v.e_2.G(companion, padding_h, 18f, padding_h, 0f, 8)
        LibraryComponents.LibrarySearchBar(
            query, onSearchAction as va.c_2, searchBarStyle, onOpenAction as va.a_2, padding, cornerRadius, elevation,
            onFocusAction as va.c_2, searchBarModifier, composer, 113246592
        )

        if (!(1.0f > 0.0)) {
            w.a_2.a("invalid weight; must be greater than zero")
        }
        val weightModifier = v.g1_2(1.0f, true)
        // The layer block depends only on progressState and is rebuilt when composer.f reports it
        // changed, then combined with the weighted modifier through y1.c0_2.s.
        val progressChanged = composer.f(progressState)
        var layerBlock = composer.P()
        if (progressChanged || layerBlock === empty) {
            layerBlock = LayerStateCallback(progressState, 15)
            composer.l0(layerBlock)
        }
        val contentModifier = y1.c0_2.s(weightModifier, layerBlock as va.c_2)

        // Results column
        val resultsPolicy = v.y_2.a(vertical, horizontal, composer, 0)
        val resultsHash = java.lang.Long.hashCode(composer.T)
        val resultsLocals = composer.l()
        val resultsNodeModifier = r1.a_2.c(composer, contentModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, resultsPolicy, setPolicy)
        b1.t_2.J(composer, resultsLocals, setLocals)
        h3.n_2.u(resultsHash, composer, setHash, composer, hashUpdate)
        b1.t_2.J(composer, resultsNodeModifier, setModifier)

        // Each outcome opens with its own constant passed to composer.a0 and closes with
        // composer.p(false). When eb.k_2.u0(query) is true, that pair is all that runs, so nothing
        // appears under the search bar.
        if (!eb.k_2.u0(query)) {
            composer.a0(241355446)
            val resultsText = t1.b_2.u(R.string.library_search_results, composer)
            val headerModifier = v.e_2.G(companion, padding_h, 28f, 0f, 10f, 4)
            x0.q5_2.b(
                resultsText, headerModifier, ThemeColors.textPrimary(composer), TextSizes.title,
                g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0, 262056
            )

            // With books empty, the no-results text gets its own box node, which is followed by
            // composer.p(true) and composer.p(false) before the branch ends.
            if (books.isEmpty()) {
                composer.a0(241822213)
                val emptyModifier = v.e_2.G(v.d2_2.g(companion, 1.0f), 0f, 48f, 0f, 0f, 13)
                val emptyPolicy = v.q_2.d(r1.b_2.l, false)
                val emptyHash = java.lang.Long.hashCode(composer.T)
                val emptyLocals = composer.l()
                val emptyNodeModifier = r1.a_2.c(composer, emptyModifier)
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                b1.t_2.J(composer, emptyPolicy, setPolicy)
                b1.t_2.J(composer, emptyLocals, setLocals)
                h3.n_2.u(emptyHash, composer, setHash, composer, hashUpdate)
                b1.t_2.J(composer, emptyNodeModifier, setModifier)
                x0.q5_2.b(
                    t1.b_2.u(R.string.search_no_results, composer), null, ThemeColors.textSecondary(composer),
                    TextSizes.body, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x6000, 0, 0x3FFEA
                )
                composer.p(true)
                composer.p(false)
            } else {
                composer.a0(242458116)
                val listModifier = v.d2_2.e(companion, 1.0f)
                val spacing = 14f
                val contentPadding = v.e_2.f(spacing, spacing, 128f, 2)
                val arrangement = v.k_2.g(12f)
                // All 17 inputs handed to SearchResultsContent are checked, collections with
                // composer.h and strings and callbacks with composer.f, joined with or so that
                // every check runs; any true result builds new list content.
                val listChanged = composer.h(books) or composer.h(bookIndex) or composer.f(searchTerm) or
                    composer.h(selectedIds) or composer.h(expandedIds) or composer.h(sections) or
                    composer.f(onBookSelect) or composer.f(onOpenBook) or composer.f(onRemoveBook) or
                    composer.f(onFavorite) or composer.f(onShare) or composer.f(onRename) or composer.f(onDelete) or
                    composer.f(onMove) or composer.f(onSort) or composer.f(onFilter) or composer.f(onRefresh)
                var listContent = composer.P()
                if (listChanged || listContent === empty) {
                    listContent = SearchResultsContent(
                        books, bookIndex, searchTerm, selectedIds, expandedIds, sections, onBookSelect,
                        onOpenBook, onRemoveBook, onFavorite, onShare, onRename, onDelete, onMove, onSort, onFilter,
                        onRefresh
                    )
                    composer.l0(listContent)
                }
                t1.b_2.a(
                    listModifier,
                    null,
                    contentPadding,
                    arrangement,
                    null, null, false, null,
                    listContent as va.c_2,
                    composer, 24966, 0x1EA
                )
                composer.p(false)
            }
            // Closes the branch opened with composer.a0(241355446), after either the empty box or
            // the list.
            composer.p(false)
        } else {
            composer.a0(244457554)
            composer.p(false)
        }
        // Runs after either outcome of the query check, with the same three true flags on both
        // paths.
        LayoutNodes.endNodes(composer, true, true, true)
        return ha.p_2.a
    }
}
