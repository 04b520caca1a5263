/*
 * Composes the bookshelf screen inside a liquid-glass menu host and scrim, forwarding every
 * constructor value unchanged to BookshelfScreenContent. The class keeps no state of its own. Its
 * only logic is choosing whether both glass layers receive glassColors or null.
 * BookshelfScreenContent also receives the host's content scope as this@LiquidGlassMenuHost, so
 * that call must stay inside the host's lambda.
 */
package app.bookshelf.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.library.LibraryViewModel
import app.menu.MenuItemList
import app.theme.AppThemeUpdate
import app.ui.glass.LiquidGlassMenuHost
import app.ui.glass.LiquidGlassScrim
import b1.m1_2
import b5.j0_2
import app.support.l_2
import com.alrevio.lumibooks.domain.model.Book
import ea.k_2
import v.d2_2
import ui.transition.p4_2

/**
 * Holds state holders created by its caller and neither reads nor writes them; the same instances
 * are passed on, so ownership stays with the caller.
 */
class ReaderScreenContent(
    private val glassColors: MenuItemList,
    private val fromLibrary: Boolean,
    private val bookId: String,
    private val isDarkTheme: Boolean,
    private val navigator: j0_2,
    private val libraryMode: Boolean,
    private val navBarFromReader: l_2,
    private val context: Context,
    private val topBarFromReader: l_2,
    private val onOpenBook: (Any?) -> Unit,
    private val viewModel: LibraryViewModel,
    private val book: Book,
    private val safeBottomPadding: p4_2,
    private val viewTitle: Boolean,
    private val readingMode: String,
    private val quotes: k_2,
    private val sessionPaused: Boolean,
    private val padding: AppThemeUpdate,
    private val readiness: MutableState<Any?>,
    private val completedSheet: MutableIntState,
    private val message: Int?,
    private val showLoading: String?,
    private val userInteracted: () -> Unit,
    private val scrollResetInFlight: () -> Unit,
    private val restoreRequestPending: MutableState<Any?>,
    private val sheetVisible: MutableState<Any?>,
    private val showBookmarks: MutableState<Any?>,
    private val searchMode: MutableState<Any?>,
    private val showStartup: MutableState<Any?>,
    private val scope: MutableState<Any?>,
    private val backgroundProgress: MutableState<Any?>,
    private val pendingAutoPageTarget: MutableState<Any?>,
    private val committedAutoPageRange: MutableState<Any?>,
    private val autoPagePages: MutableState<Any?>,
    private val autoPageRange: MutableState<Any?>,
    private val autoPageDirection: MutableState<Any?>,
    private val autoPageProgress: MutableState<Any?>,
    private val headingSourceEdge: MutableState<Any?>,
    private val screenState: MutableState<Any?>,
    private val hoveredLink: MutableIntState,
    private val pageAnimating: MutableState<Any?>,
    private val instance: MutableState<Any?>,
    private val isPickingAvatar: MutableState<Any?>,
    private val cropTransform: m1_2,
    private val showEditProfile: MutableState<Any?>,
    private val targetOffset: MutableState<Any?>,
    private val animationProgress: MutableState<Any?>,
) {
    // The operator form lets callers invoke it like a composable function, for example content().
    // Each recomposition rebuilds the host, scrim and screen from the captured values.
    @Composable
    operator fun invoke() {
        // The glass backdrop is only used outside the reader route
        LiquidGlassMenuHost(
            d2_2.e(Modifier, 1.0f),
            if (fromLibrary && bookId != "reader/{bookId}") glassColors else null,
        ) {
            // Uses the same condition as the host, so both glass layers switch together. With
            // fromLibrary true and any bookId other than the literal route pattern, both get
            // glassColors; with fromLibrary false, both get null.
            LiquidGlassScrim(
                d2_2.e(Modifier, 1.0f),
                if (fromLibrary && bookId != "reader/{bookId}") glassColors else null,
            ) {
                // Arguments are positional and follow a different order from the constructor:
                // isDarkTheme comes first, with fromLibrary and glassColors in the middle. Many
                // share the type MutableState<Any?>, so a misordered edit still compiles and binds
                // the wrong state.
                BookshelfScreenContent(
                    isDarkTheme, bookId, navigator, libraryMode, this@LiquidGlassMenuHost, navBarFromReader, context,
                    topBarFromReader, onOpenBook, viewModel, book, safeBottomPadding, viewTitle, readingMode,
                    fromLibrary, glassColors, quotes, sessionPaused, padding, readiness, completedSheet, message,
                    showLoading, userInteracted, scrollResetInFlight, restoreRequestPending, sheetVisible,
                    showBookmarks, searchMode, showStartup, scope, backgroundProgress, pendingAutoPageTarget,
                    committedAutoPageRange, autoPagePages, autoPageRange, autoPageDirection, autoPageProgress,
                    headingSourceEdge, screenState, hoveredLink, pageAnimating, instance, isPickingAvatar,
                    cropTransform, showEditProfile, targetOffset, animationProgress,
                )
            }
        }
    }
}
