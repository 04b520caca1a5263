package screens

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.reader.PdfReaderScreen
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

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
        composable("statistics") {}
        composable("reader/{bookId}", arguments = listOf(navArgument("bookId") { type = NavType.StringType })) { entry ->
            // The PDF reader; the reader of the other formats joins here (it dispatches on the book's format).
            PdfReaderScreen(
                entry.arguments?.getString("bookId").orEmpty(),
                { navController.popBackStack() },
                { navController.navigate("reader/$it") },
                viewModel(factory = HiltViewModelFactory.createInternal(LocalActivity.current!!, entry.defaultViewModelProviderFactory)),
            )
        }
    }
}
