package app.startup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.alrevio.lumibooks.MainActivity
import app.ui.ContextCallback
import common.StateCallback
import components.DataPromptDialog
import components.MenuHost
import components.NoticeDialog
import components.UpdateDialog
import menu.MenuItemList
import menu.padding
import screens.AppNavigation
import shared.PairCallback

@Composable
fun MainContent(
    menuItems: MenuItemList,
    compact: Boolean,
    activity: MainActivity,
    scrollState: State<Float>,
    searchState: State<Float>,
    syncState: State<Float>,
    readerState: MutableState<DataPromptState?>,
    tabRouteState: State<String?>,
    tabIndexState: State<Int?>,
    canPlayState: State<Boolean>,
    themeStyleState: MutableState<String>,
    isLoadingState: MutableState<Boolean>,
    isHiddenState: MutableState<Boolean>,
    showHeaderState: State<Boolean>,
    showBar: Boolean,
    title: String
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        MenuHost(Modifier.fillMaxSize(), if (compact) menuItems else null) {
            Box(Modifier.fillMaxSize()) {
                val navController = rememberNavController()
                // Null until the graph has a current destination, so inReader is false on the
                // first frame.
                val route = navController.currentBackStackEntryAsState().value?.destination?.route
                // Dialogs are never shown on top of the reader screen
                val inReader = route == "reader/{bookId}"
                // The same !inReader test guards each dialog branch below, so this flag and the
                // dialog chain stay in step; hasDialog only drives the compact padding.
                val hasDialog = !inReader && (activity.updateInfo.value != null
                        || activity.noticeInfo.value != null
                        || readerState.value != null)
                Box(
                    Modifier.fillMaxSize()
                        .then(if (compact && hasDialog) Modifier.padding(menuItems) else Modifier)
                        .graphicsLayer(
                            remember(scrollState, searchState, syncState) {
                                ContextCallback(scrollState, searchState, syncState, 15)
                            }
                        )
                ) {
                    val tabRoute = tabRouteState.value
                    if (tabRoute != null) {
                        val tabIndex = tabIndexState.value
                        // Navigation is not composed until both the route and the index are known,
                        // so the navigation host is only created once both values exist.
                        if (tabIndex != null) {
                            // Only "bookshelf" and "statistics" pass through as start tabs; any
                            // other route, including an unknown one, falls back to "home".
                            val startTab = when (tabRoute) {
                                "bookshelf" -> "bookshelf"
                                "statistics" -> "statistics"
                                else -> "home"
                            }
                            AppNavigation(
                                navController,
                                startTab,
                                tabIndex,
                                canPlayState.value && themeStyleState.value == "standard"
                                        && !isLoadingState.value && !isHiddenState.value,
                                showHeaderState.value && !isHiddenState.value,
                                activity.launchArgument.value,
                                activity.launchFlag.value,
                                activity.launchOption.value,
                                activity.launchExtra.value,
                                activity.ttsController::stop,
                                remember(activity) { ActivityCallback(activity, 4) },
                                remember(activity) { ActivityCallback(activity, 0) }
                            )
                        }
                    }
                }
                val update = activity.updateInfo.value
                val notice = activity.noticeInfo.value
                // Only one dialog shows at a time, in priority order: update, then notice, then
                // the reader prompt. A pending notice or prompt waits until the one ahead of it
                // clears.
                if (!inReader && update != null) {
                    UpdateDialog(
                        update.version,
                        update.title,
                        update.notes,
                        update.url,
                        update.forced,
                        remember(activity, update) { UpdateCallback(activity, update, 0) },
                        remember(update, activity) { UpdateCallback(update, activity) },
                        // A forced update cannot be dismissed
                        if (update.forced) null else remember(activity, update) { UpdateCallback(activity, update, 2) }
                    )
                } else if (!inReader && notice != null) {
                    NoticeDialog(
                        notice.title,
                        notice.message,
                        remember(activity, notice) { PairCallback(24, activity, notice) }
                    )
                } else if (!inReader && readerState.value != null) {
                    // Read again into a local so the smart cast holds; readerState is a
                    // MutableState and may change between reads.
                    val prompt = readerState.value
                    if (prompt != null) {
                        DataPromptDialog(
                            prompt.firstEnabled,
                            prompt.firstCount,
                            prompt.secondEnabled,
                            prompt.secondCount,
                            remember(activity, prompt) { StateCallback(activity, prompt, readerState, 11) },
                            remember(activity) { ActivityCallback(activity, 1) },
                            remember(activity) { ActivityCallback(activity, 2) },
                            remember(activity) { ActivityCallback(activity, 3) }
                        )
                    }
                }
                // Fades out over 260 ms when loading ends; isHiddenState hides it at once, as it
                // also suppresses playback and the header.
                AnimatedVisibility(
                    visible = isLoadingState.value && !isHiddenState.value,
                    modifier = Modifier.fillMaxSize(),
                    exit = fadeOut(tween(260))
                ) {
                    LoadingOverlay(title, showBar)
                }
            }
        }
    }
}
