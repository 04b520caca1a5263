/*
 * Sends the user to the bookshelf from a coroutine when shouldRoute is set, calling onBack first.
 * j0_2.m navigates only if navController.g()?.n is not already "bookshelf", and a null current
 * route also counts as different. onNavigate then runs only when route is null.
 */
package app.bookshelf.ui

import b5.j0_2
import com.alrevio.lumibooks.data.local.dao.NavOptionsLambda
import dispatch.CoroutineScope

class BookshelfNavigator(
    private val shouldRoute: Boolean,
    private val onBack: () -> Unit,
    private val navController: j0_2,
    private val route: String?,
    private val onNavigate: () -> Unit,
    private val startBookId: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldRoute) {
            onBack()
            val currentRoute = navController.g()?.n
            if (currentRoute != "bookshelf") {
                j0_2.m(
                    navController,
                    "bookshelf",
                    b5.g_2.f(NavOptionsLambda(startBookId, 18)),
                    4
                )
            }
            if (route == null) {
                onNavigate()
            }
        }
    }
}
