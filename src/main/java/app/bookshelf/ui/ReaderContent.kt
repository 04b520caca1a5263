/*
 * Hosts the reader's navigation graph. It picks an extra modifier from the route and bar settings
 * and hands a stored AppNavGraph builder, together with navController and routeName, to nd.b_2.b.
 * The builder captures the reader setting states, the pager, search and list states, the saved
 * position states and the callbacks, but only some of these are checked before a new builder is
 * made. The whole body runs only when composer.S returns true for the changed bits; otherwise
 * composer.V() runs instead.
 */
package app.bookshelf.ui

import android.content.Context
import b1.Composer
import b1.MutableFloatState
import b1.MutableIntState
import b1.MutableState
import b5.j0_2
import app.library.LibraryViewModel
import menu.MenuItemList
import menu.MenuModifiers
import r1.Modifier
import reader.ReaderState
import reader.ReaderStateElement
import settings.ThemeSettings

class ReaderContent(
    private val navController: j0_2,
    private val routeName: String,
    private val isReaderRoute: Boolean,
    private val route: String,
    private val pageHandler: MenuItemList,
    private val showBars: Boolean,
    private val readerState: ReaderState,
    private val isDark: Boolean,
    private val themeSettings: ThemeSettings,
    private val visibleState: MutableState<BookshelfVisibleSection>,
    private val context: Context,
    private val scrollState: MutableIntState,
    private val viewModel: LibraryViewModel,
    private val initialPage: Int?,
    private val coverPath: String?,
    private val onBack: () -> Unit,
    private val onPageChange: (Int) -> Unit,
    private val onSettings: () -> Unit,
    private val isMenuVisible: MutableState<Boolean>,
    private val brightness: MutableState<Float>,
    private val fontSize: MutableState<Float>,
    private val lineSpacing: MutableState<Float>,
    private val margin: MutableState<Float>,
    private val fontFamily: MutableState<String>,
    private val textAlign: MutableState<String>,
    private val isBookmarked: MutableState<Boolean>,
    private val progress: MutableState<Float>,
    private val chapterIndex: MutableState<Int>,
    private val selectedText: MutableState<String?>,
    private val highlight: MutableState<String?>,
    private val note: MutableState<String?>,
    private val isDialogOpen: MutableState<Boolean>,
    private val isLoadingPage: MutableState<Boolean>,
    private val pagerState: MutableIntState,
    private val isSearching: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val listState: MutableState<*>,
    private val lastRead: MutableFloatState,
    private val lastPosition: MutableState<Float>
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // composer.S gets changed and 1, plus whether the low two bits differ from 2. For example,
        // changed = 2 gives 0 and false.
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            val modifier = v.d2_2.e(r1.n_2.h, 1.0f)
            // The cases are tried in order. On a reader route whose route string is not the reader
            // pattern, the menu modifier from pageHandler is used. Otherwise, when showBars is
            // false, a ReaderStateElement is used. In every other case r1.n_2.h is used.
            val readerMenuModifier: Modifier =
                when {
                    isReaderRoute && route != "reader/{bookId}" -> MenuModifiers.menuItems(r1.n_2.h, pageHandler)
                    !showBars -> ReaderStateElement(readerState)
                    else -> r1.n_2.h
                }
            // readerMenuModifier is appended after the modifier built from r1.n_2.h and 1.0f.
            val navHostModifier = modifier.then(readerMenuModifier)
            // The navigation graph is rebuilt only when one of its inputs changed
            val invalid = composer.g(showBars) or composer.g(isDark) or composer.h(themeSettings) or
                composer.g(isReaderRoute) or composer.f(visibleState) or composer.h(context) or
                composer.h(navController) or composer.f(scrollState) or composer.f(routeName) or
                composer.h(viewModel) or composer.f(initialPage) or composer.f(coverPath) or
                composer.f(onBack) or composer.f(onPageChange) or composer.f(onSettings)
            // isMenuVisible, brightness, the text and layout states, bookmark, progress, chapter,
            // selection, note, dialog, loading, pager, search, listState, lastRead and
            // lastPosition are captured by AppNavGraph but are not among the checks. Replacing
            // only one of those objects does not build a new graph. All checks still run, because
            // the non-short-circuit or is used.
            var builder = composer.P()
            if (invalid || builder === b1.n_2.a) {
                builder = AppNavGraph(
                    showBars, isDark, themeSettings, isReaderRoute, visibleState, context, navController,
                    scrollState, routeName, viewModel, isMenuVisible, brightness, fontSize, lineSpacing,
                    margin, fontFamily, textAlign, isBookmarked, progress, chapterIndex, selectedText,
                    highlight, note, isDialogOpen, isLoadingPage, pagerState, isSearching, searchQuery,
                    listState, initialPage, coverPath, onBack, onPageChange, lastRead, lastPosition, onSettings
                )
                composer.l0(builder)
            }
            // The builder is cast to (Any?) -> Unit here, which is why the method suppresses
            // UNCHECKED_CAST, and the five nulls and the trailing 0 are passed as they are.
            nd.b_2.b(
                navController,
                routeName,
                navHostModifier,
                null,
                null,
                null,
                null,
                null,
                builder as (Any?) -> Unit,
                composer,
                0
            )
        } else {
            composer.V()
        }
    }

}
