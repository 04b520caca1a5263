/*
 * Builds the reader's toolbar area as a three-argument callable: it casts its second argument to
 * l0_2, sets up a box node that fills the width, and passes AnnotationToolbar a title, a progress
 * percentage and five callbacks. Each callback is first read back through composer.P() and is
 * replaced and stored again only when one of its checked inputs reports a change or the stored
 * value equals b1.n_2.a; two of the callbacks check no inputs, so they are created once. The state
 * holders are passed straight into these callbacks, and titleState and settingsState must already
 * hold a PdfDocument and a LoadResult.
 */
package app.reader

import app.dispatch.t0_2
import app.library.ui.StateResetAction
import app.pdf.LoadResult
import app.ui.CapturedActionTask
import app.ui.ToggleAction
import b1.g1_2
import b1.l0_2
import b1.t_2
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.PdfPageMode
import dispatch.x_2
import m.b0_2
import r1.a_2
import r1.b_2
import r2.g_2
import v.d2_2
import v.q_2
import v.u_2
import app.pdf.annotation.y_2

class BookPageContent(
    val book: Book?,
    val pageCount: Int,
    val currentPage: Int,
    val cacheKey: Long,
    val settingsState: g1_2<*>,
    val coroutineScope: x_2,
    val navigator: ReaderViewModel,
    val pdfPath: String,
    val useDarkTheme: Boolean,
    val pageMode: PdfPageMode,
    val onPrevious: t0_2,
    val onNext: t0_2,
    val listener: y_2,
    val pageState: g1_2<*>,
    val zoomState: g1_2<*>,
    val titleState: g1_2<*>,
    val offsetState: g1_2<*>,
    val scaleState: g1_2<*>,
    val selectionState: g1_2<*>,
    val menuState: g1_2<*>,
    val bookmarkState: g1_2<*>,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as b0_2
        val composer = p2 as l0_2
        p3 as Int
        val modifier = d2_2.e(r1.n_2.h, 1.0f)
        val boxPolicy = q_2.d(b_2.h, false)
        val key = composer.T.hashCode()
        val compositionLocals = composer.l()
        val composedModifier = a_2.c(composer, modifier)
        val factory = g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.o0()
        }
        t_2.J(composer, boxPolicy, g_2.f)
        t_2.J(composer, compositionLocals, g_2.e)
        t_2.J(composer, key, g_2.g)
        t_2.F(composer, g_2.h)
        t_2.J(composer, composedModifier, g_2.d)
        val bookTitle = book?.title.orEmpty()
        // Percentage of the book reached, counting the zero-based current page as read: page 4 of
        // 10 gives (5 / 10) * 100 = 50, and the last page gives 100. The clamp keeps an
        // out-of-range page inside 0..100, and a zero or negative page count yields 0 instead of
        // dividing by zero.
        val progress = if (pageCount > 0) {
            (((currentPage + 1).toFloat() / pageCount.toFloat()) * 100f).coerceIn(0f, 100f)
        } else {
            0f
        }
        // Both casts throw ClassCastException if a holder carries another type, and a null value
        // fails them too.
        val pdfDocument = titleState.value as PdfDocument
        val loadResult = settingsState.value as LoadResult
        // The infix or evaluates every check instead of stopping at the first true one, so each
        // input is compared on every call.
        val forceReloadStateReset = composer.f(settingsState) or
            composer.h(coroutineScope) or
            composer.h(navigator)
        var stateReset = composer.P()
        // A new CapturedActionTask with code 6 replaces the stored one when settingsState,
        // coroutineScope or navigator reports a change, or when the stored value is still
        // b1.n_2.a.
        if (forceReloadStateReset || stateReset == b1.n_2.a) {
            val forceReloadCoroutine = coroutineScope
            stateReset = CapturedActionTask(forceReloadCoroutine, offsetState, settingsState, scaleState, navigator, 6)
            composer.l0(stateReset)
        }
        val forceReloadAction = stateReset as Function0<Any?>
        // No input is checked here, so this StateResetAction with code 12 over offsetState and
        // selectionState is created only when the stored value is b1.n_2.a, and is then reused as
        // the back callback.
        var bookInvalidateStateReset = composer.P()
        if (bookInvalidateStateReset == b1.n_2.a) {
            bookInvalidateStateReset = StateResetAction(12, offsetState, selectionState)
            composer.l0(bookInvalidateStateReset)
        }
        val backCallback = bookInvalidateStateReset as Function0<Any?>
        // Nine inputs decide whether the page-seek handler is replaced, and pageMode is compared
        // by its ordinal.
        val selectPageChain = composer.d(pageCount) or
            composer.h(navigator) or
            composer.f(pdfPath) or
            composer.h(coroutineScope) or
            composer.g(useDarkTheme) or
            composer.d(pageMode.ordinal) or
            composer.f(onPrevious) or
            composer.f(onNext) or
            composer.f(listener)
        var selectPageAction = composer.P()
        if (selectPageChain || selectPageAction == b1.n_2.a) {
            selectPageAction = PageSeekHandler(pageCount, navigator, pdfPath, coroutineScope, menuState, useDarkTheme, pageMode, onPrevious, onNext, listener)
            composer.l0(selectPageAction)
        }
        val selectPageCallback = selectPageAction as (Any?) -> Unit
        // Only pageState and zoomState are checked here, even though the ToggleAction also
        // captures offsetState.
        val zoomSettingsChange = composer.f(pageState) or composer.f(zoomState)
        var toolbarZoomSafety = composer.P()
        if (zoomSettingsChange || toolbarZoomSafety == b1.n_2.a) {
            toolbarZoomSafety = ToggleAction(pageState, zoomState, offsetState, 3)
            composer.l0(toolbarZoomSafety)
        }
        val toolbarZoomCallback = toolbarZoomSafety as Function0<Any?>
        var stateReset2 = composer.P()
        if (stateReset2 == b1.n_2.a) {
            stateReset2 = StateResetAction(13, offsetState, bookmarkState)
            composer.l0(stateReset2)
        }
        val toolsCallback = stateReset2 as Function0<Any?>
        val toolbarModifier = u_2.a.a(r1.n_2.h, b_2.o)
        AnnotationToolbar(
            bookTitle,
            progress,
            pdfDocument,
            pageCount,
            loadResult,
            cacheKey,
            forceReloadAction,
            backCallback,
            selectPageCallback,
            toolbarZoomCallback,
            toolsCallback,
            toolbarModifier,
            composer,
            12582912,
        )
        composer.p(true)
        return Unit
    }
}
