/*
 * Builds the app's root screen: a full-size surface holding a glass dialog host, in which the
 * navigation is drawn under an entrance transform, at most one startup dialog is picked, and the
 * splash is drawn last on top. Inputs arrive as Compose State holders, so each read subscribes
 * only the part of the tree that reads it, while the activity supplies the pending update, notice
 * and launch values. The current route is read first because it gates both the dialog chain and
 * the backdrop recording. Drawing order sets stacking: content, then the dialog, then the splash
 * above both.
 */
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
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.alrevio.lumibooks.MainActivity
import app.ui.glass.LiquidGlassDialogHost
import app.ui.glass.recordInto
import app.ui.glass.showAlertDialog
import app.ui.glass.showConsentDialog
import app.ui.glass.showUpdateDialog
import app.ui.splash.SplashIcon
import com.kyant.backdrop.Backdrop
import screens.AppNavigation

/**
 * The app's main screen under the theme: the navigation (home, bookshelf, statistics, reader), the
 * content's entrance while the intro plays, and the splash fading out over it. [menuItems] is the
 * layer glass dialogs sample (liquid glass only), under the startup dialogs drawn over the
 * navigation (update, notice, policy update).
 */
@Composable
fun MainContent(
    menuItems: Backdrop?,
    compact: Boolean,
    activity: MainActivity,
    scrollState: State<Float>,
    searchState: State<Float>,
    syncState: State<Float>,
    readerState: MutableState<PendingPolicyUpdate?>,
    tabRouteState: State<String?>,
    tabIndexState: State<Int?>,
    canPlayState: State<Boolean>,
    themeStyleState: State<String>,
    isLoadingState: MutableState<Boolean>,
    isHiddenState: State<Boolean>,
    showHeaderState: State<Boolean>,
    showBar: Boolean,
    title: String
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // The backdrop reaches the host only in compact mode; otherwise the host gets null.
        LiquidGlassDialogHost(Modifier.fillMaxSize(), if (compact) menuItems else null) {
            Box(Modifier.fillMaxSize()) {
                // The current route is read from back stack state, so a navigation change
                // recomposes this block and updates inReader.
                val navController = rememberNavController()
                val route = navController.currentBackStackEntryAsState().value?.destination?.route
                // Dialogs are never shown on top of the reader screen
                val inReader = route == "reader/{bookId}"
                // The same !inReader test guards each startup dialog branch below, so this flag and
                // the dialog chain stay in step; hasDialog only drives the compact
                // padding.
                val hasDialog = !inReader && (activity.pendingAppUpdate.value != null
                        || activity.pendingRemoteNotice.value != null
                        || readerState.value != null)
                // The content is recorded into the backdrop only when compact, a dialog is pending
                // and a backdrop exists, so the layer dialogs sample is filled only while
                // something may sample it.
                Box(
                    Modifier.fillMaxSize()
                        .then(if (compact && hasDialog && menuItems != null) Modifier.recordInto(menuItems) else Modifier)
                        .graphicsLayer {
                            // The entrance: fade, scale and a short rise into place.
                            alpha = scrollState.value
                            // Both axes read the same value, so the content scales evenly around
                            // its centre.
                            scaleX = searchState.value
                            scaleY = searchState.value
                            // The rise is held in dp and converted inside the layer block, where
                            // density is known; for example 12 on a density-2 screen moves the
                            // content 24 px. These reads sit in the layer lambda, so value changes
                            // redo the layer without recomposing the content.
                            translationY = syncState.value.dp.toPx()
                        }
                ) {
                    // Nothing is drawn until both the tab route and the tab index are non-null.
                    val tabRoute = tabRouteState.value
                    if (tabRoute != null) {
                        val tabIndex = tabIndexState.value
                        if (tabIndex != null) {
                            // Only "bookshelf" and "statistics" pass through; any other route,
                            // such as "reader", starts on "home".
                            val startTab = when (tabRoute) {
                                "bookshelf" -> "bookshelf"
                                "statistics" -> "statistics"
                                else -> "home"
                            }
                            // The fourth argument is true only when canPlay holds, the theme style
                            // is "standard", loading has ended and isHidden is false. Actions are
                            // remembered per activity, so the same objects survive recomposition.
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
                                remember(activity) { MainActivityAction(activity, 4) },
                                remember(activity) { MainActivityAction(activity, 0) }
                            )
                        }
                    }
                }
                // Reading each pending value once into a local lets the branch tests smart-cast
                // and keeps each branch on the value it tested.
                val update = activity.pendingAppUpdate.value
                val notice = activity.pendingRemoteNotice.value
                // Only one dialog shows at a time, in priority order: update, then notice, then
                // the policy prompt. A pending notice or prompt waits until the one ahead of it
                // clears.
                if (!inReader && update != null) {
                    // Actions are keyed on the activity and the update, so a new update gets fresh
                    // actions instead of ones bound to the old one.
                    showUpdateDialog(
                        update.appVersion,
                        update.title,
                        update.message,
                        update.changelog,
                        update.force,
                        remember(activity, update) { MainActivityAction(activity, 5, update) },
                        remember(activity, update) { MainActivityAction(activity, 6, update) },
                        // A forced update cannot be dismissed
                        if (update.force) null else remember(activity, update) { MainActivityAction(activity, 7, update) }
                    )
                } else if (!inReader && notice != null) {
                    // Reached only when no update is pending, or while in the reader, where the
                    // !inReader test blocks it anyway.
                    showAlertDialog(
                        notice.title,
                        notice.message,
                        remember(activity, notice) { MainActivityAction(activity, 8, notice) }
                    )
                } else if (!inReader && readerState.value != null) {
                    // MutableState.value cannot be smart-cast, so it is copied into a local val
                    // and checked again before its fields are used.
                    val prompt = readerState.value
                    if (prompt != null) {
                        showConsentDialog(
                            prompt.hasTermsUpdate,
                            prompt.termsVersion,
                            prompt.hasPrivacyUpdate,
                            prompt.privacyVersion,
                            remember(activity, readerState) { MainActivityAction(activity, 9, readerState) },
                            remember(activity) { MainActivityAction(activity, 1) },
                            remember(activity) { MainActivityAction(activity, 2) },
                            remember(activity) { MainActivityAction(activity, 3) }
                        )
                    }
                }
                // Drawn last so the splash covers content and dialogs while loading; once loading
                // ends or isHidden is true, it fades out over 260 ms.
                AnimatedVisibility(
                    visible = isLoadingState.value && !isHiddenState.value,
                    modifier = Modifier.fillMaxSize(),
                    exit = fadeOut(tween(260))
                ) {
                    SplashIcon(showBar, title)
                }
            }
        }
    }
}
