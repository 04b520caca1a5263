/*
 * Builds the main screen's navigation graph and draws the tab bar, the library messages and the
 * import flow above it. Tab switches, launch requests and opened books all go through the one
 * NavHostController. The tab screens share one view model and the saved shelf folder. The
 * importing flag can be raised from any tab and is cleared when ImportFlow reports it has ended.
 */
package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import app.library.BookScreen
import app.reader.ReaderScreen
import app.library.LibraryViewModel
import app.library.ui.ImportFlow
import app.library.ui.LibraryScreen
import app.library.ui.ShelfMessages
import app.theme.GlassThemeDefaults
import app.ui.glass.LiquidGlassActionButton
import app.ui.glass.LiquidGlassTabBar
import app.ui.glass.LocalBackdrop
import app.ui.glass.TabScaffold

/** The tabs' routes, in tab order. */
private val tabRoutes = listOf("home", "bookshelf", "statistics")

/**
 * The app's navigation: the home, bookshelf and statistics tabs under the tab bar, and the reader of
 * one book, which the tab bar leaves. Both tabs share one [LibraryViewModel]; opening a book goes to
 * "reader/{bookId}". [launchArgument] is what the launching intent asks for ("open_destination"):
 * the bookshelf, opened on the folder [launchOption], or "reader/<id>"; [launchExtra] changes with
 * each request. [bookshelfLayoutMode] is the stored shelf layout, used until the view model has
 * loaded it.
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    startTab: String,
    bookshelfLayoutMode: Int,
    entranceAnimations: Boolean,
    predictiveBack: Boolean,
    launchArgument: String?,
    launchFlag: Boolean,
    launchOption: String?,
    launchExtra: Long,
    onStopReadAloud: () -> Unit,
    onDismissUpdate: () -> Unit,
    onCloseDialog: () -> Unit,
) {
    // Created outside the NavHost, so it belongs to the caller's ViewModelStoreOwner and every
    // destination gets the same instance.
    val viewModel: LibraryViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    // Null before the graph has a current entry; indexOf below then gives -1, and no tab bar
    // shows.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    // Plain remember: the import request does not survive activity recreation.
    val importing = remember { mutableStateOf(false) }
    // The shelf's open folder (null: the top level).
    val shelfFolderId = rememberSaveable { mutableStateOf<String?>(null) }
    val openBook = { bookId: String -> navController.navigate("reader/$bookId") }
    // The index follows tabRoutes, so 1 is the bookshelf. Reselecting the current tab does
    // nothing; otherwise the stack is popped to the start destination with its state saved, and
    // the target's saved state is restored, so each tab keeps its own back stack.
    val selectTab = { index: Int ->
        val target = tabRoutes[index]
        if (route != target) {
            navController.navigate(target) {
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                // Prevents a second copy of the target when it is already on top.
                launchSingleTop = true
                restoreState = true
            }
        }
    }
    // A request from the launching intent: the bookshelf (on a folder), or a book to read.
    LaunchedEffect(launchExtra) {
        // Keyed on launchExtra, the effect runs again for each new request even when the argument
        // repeats; a null argument does nothing.
        val argument = launchArgument ?: return@LaunchedEffect
        if (argument == "bookshelf") {
            // A null option keeps whatever folder is already open.
            if (launchOption != null) shelfFolderId.value = launchOption
            // When the bookshelf is already showing, only the folder changes.
            if (navController.currentDestination?.route != "bookshelf") selectTab(1)
        } else if (argument.startsWith("reader/")) {
            // The argument is used as the route itself, so "reader/42" matches the reader
            // destination with bookId 42.
            navController.navigate(argument)
        }
    }
    Box(Modifier.fillMaxSize()) {
        // startTab must name one of the routes registered below.
        NavHost(navController = navController, startDestination = startTab, modifier = Modifier.fillMaxSize()) {
            composable("home") {
                BookScreen(viewModel, { openBook(it.id) }, { importing.value = true })
            }
            composable("bookshelf") {
                // The view model's layout mode replaces the passed one once it has loaded.
                LibraryScreen(
                    viewModel, { openBook(it.id) }, { importing.value = true }, shelfFolderId,
                    layoutMode = if (state.bookshelfLayoutModeLoaded) state.bookshelfLayoutMode else bookshelfLayoutMode,
                )
            }
            composable("statistics") { statistics.StatisticsScreens.StatisticsScreen(entranceAnimations) }
            // A missing bookId reaches the reader as an empty string.
            composable("reader/{bookId}", arguments = listOf(navArgument("bookId") { type = NavType.StringType })) { entry ->
                // The reader dispatches on the book's format: PDF pages or the text reader.
                ReaderScreen(
                    entry.arguments?.getString("bookId").orEmpty(),
                    onBack = { navController.popBackStack() },
                    onOpenBook = { navController.navigate("reader/$it") },
                )
            }
        }
        // The reader route is not in tabRoutes, so tab is -1 there.
        val tab = tabRoutes.indexOf(route)
        // The reader has no tab bar.
        if (tab >= 0) {
            // The glass tab bar is used only for the liquid_glass style; its import button also
            // needs a backdrop, and without one no import button is drawn.
            if (GlassThemeDefaults.LocalGlassStyle.current == "liquid_glass") {
                val backdrop = LocalBackdrop.current
                LiquidGlassTabBar(tab, selectTab, Modifier.align(Alignment.BottomCenter), blurState = null, liquidGlassBackdrop = backdrop, isReaderChromeVisible = true)
                if (backdrop != null) {
                    LiquidGlassActionButton(
                        { importing.value = true }, backdrop,
                        Modifier.align(Alignment.BottomEnd).navigationBarsPadding().padding(end = 24.dp, bottom = 10.dp),
                    )
                }
            } else {
                // Other styles use the plain tab scaffold.
                TabScaffold(tab, selectTab, Modifier.align(Alignment.BottomCenter))
            }
        }
        // The library's messages show on every tab, an import's started from home too.
        ShelfMessages(state, viewModel, LocalContext.current)
        // Picked files go into the folder open on the shelf.
        ImportFlow(viewModel, state, if (route == "bookshelf") shelfFolderId.value else null, importing.value) { importing.value = false }
    }
}
