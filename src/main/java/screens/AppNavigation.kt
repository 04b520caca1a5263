package screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.reader.ReaderScreen

/**
 * The app's navigation: the home, bookshelf and statistics tabs and the reader of one book. A
 * destination whose screen is not written yet is only its route.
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
    NavHost(navController = navController, startDestination = startTab) {
        composable("home") {}
        composable("bookshelf") {}
        composable("statistics") { statistics.StatisticsScreens.StatisticsScreen(entranceAnimations) }
        composable("reader/{bookId}", arguments = listOf(navArgument("bookId") { type = NavType.StringType })) { entry ->
            // The reader dispatches on the book's format: PDF pages or the text reader.
            ReaderScreen(
                entry.arguments?.getString("bookId").orEmpty(),
                onBack = { navController.popBackStack() },
                onOpenBook = { navController.navigate("reader/$it") },
            )
        }
    }
}
