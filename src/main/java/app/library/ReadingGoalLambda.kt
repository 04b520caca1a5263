/*
 * Carries the reading-goal values into the column content. When invoked in a ColumnScope, it
 * builds a GoalCallbackLambda from the coroutine scope, colors, goal and dismiss handles and
 * shared state. It then passes that object to ReadingGoalContent together with the stats.
 */
package app.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.animation.Animatable
import app.coroutine.GoalCallbackHandle
import app.coroutine.MenuItemSpec
import com.alrevio.lumibooks.domain.model.Book
import kotlinx.coroutines.CoroutineScope

/**
 * Stats and layoutMode go straight to ReadingGoalContent; the other constructor values only feed
 * the callback object.
 */
class ReadingGoalLambda(
    val todayMinutes: Int,
    val dailyGoalMinutes: Int,
    val progressFraction: Float,
    val streakDays: Int,
    val currentBook: Book?,
    val weeklyReadings: List<DailyReading>,
    val layoutMode: Int,
    val scope: CoroutineScope,
    val colors: MenuItemSpec,
    val onGoalChange: Animatable,
    val isLoaded: Boolean,
    val onDismiss: Animatable,
    val modifier: MutableState<GoalCallbackHandle?>
) {
    // Content of the ReadingGoalContainer column
    @Composable
    fun ColumnScope.invoke() {
        // The callbacks are rebuilt only when one of these five keys changes. modifier is not a
        // key, so a different MutableState passed on its own keeps the earlier callbacks.
        val callbacks = remember(scope, colors, onGoalChange, isLoaded, onDismiss) {
            GoalCallbackLambda(scope, modifier, colors, onGoalChange, isLoaded, onDismiss)
        }
        ReadingGoalContent(
            todayMinutes = todayMinutes,
            dailyGoalMinutes = dailyGoalMinutes,
            progressFraction = progressFraction,
            streakDays = streakDays,
            currentBook = currentBook,
            weeklyReadings = weeklyReadings,
            layoutMode = layoutMode,
            callbacks = callbacks
        )
    }
}
