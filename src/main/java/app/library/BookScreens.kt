/*
 * Draws the home tab from LibraryViewModel's uiState. BookScreen picks the books read so far,
 * newest first, and shows the newest in a large card and up to ten more in a row. Below them comes
 * the goal card, whose tap opens a picker that writes the chosen minutes back through
 * setDailyGoal. The picker's visibility and its typed minutes live only in composition state. Java
 * callers see these top-level functions on a class named BookScreens.
 */
@file:JvmName("BookScreens")

package app.library

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.library.ui.BookCover
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import app.ui.glass.IconButton
import app.ui.glass.LiquidGlassDialog
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book

// The home tab (the BookScreens facade of the minified build), written in Kotlin from its restart
// lambdas (ListScreenLambda, BookRowLambda, ScreenFrameLambda), ReadingGoalLambda, GoalCallbackLambda,
// RefreshJob and MinutesInputContent: the book to continue, the recently read books, and the daily
// reading goal with the week and the streak.

/** The goal picker's preset minutes. */
private val goalPresets = listOf(15, 30, 45, 60, 90, 120)

/**
 * The home tab: "Recently read" with the last book read first (tapping one opens it with
 * [onOpenBook]) and the daily goal card, which opens the goal picker. [onImport] opens the import
 * sources.
 */
@Composable
fun BookScreen(viewModel: LibraryViewModel, onOpenBook: (Book) -> Unit, onImport: () -> Unit, modifier: Modifier = Modifier) {
    // Each new uiState value recomposes the screen, which derives the recent list and the goal
    // figures again.
    val state by viewModel.uiState.collectAsState()
    // Held with remember, so an open picker closes when the activity is recreated.
    val goalVisible = remember { mutableStateOf(false) }
    // Books with a lastReadTime of 0 or less are left out; the rest are sorted newest first.
    val recent = state.books.filter { it.lastReadTime > 0 }.sortedByDescending { it.lastReadTime }
    Column(
        modifier.fillMaxSize().background(ThemeColors.background()).statusBarsPadding().verticalScroll(rememberScrollState())
            .padding(start = Dimens.screenPadding, end = Dimens.screenPadding, top = 12.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.home_title), Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = 28.sp, fontWeight = FontWeight.Bold)
            IconButton(Icons.Filled.Add, stringResource(R.string.import_books), onImport, size = 40.dp)
        }
        // With no book read yet, the whole recently read section is left out.
        val current = recent.firstOrNull()
        if (current != null) {
            Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                Text(stringResource(R.string.section_recently_read), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
                ContinueReadingCard(current) { onOpenBook(current) }
                if (recent.size > 1) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
                        // The row holds the 2nd to 11th most recent books, so with 15 read, four
                        // are not shown. Keys by id keep each item's state when the order changes.
                        items(recent.drop(1).take(10), key = { it.id }) { book -> BookItem(book) { onOpenBook(book) } }
                    }
                }
            }
        }
        // Milliseconds truncate to whole minutes: 179,999 ms shows as 2.
        val todayMinutes = (state.todayReadingTime / 60_000L).toInt()
        // A goal of 0 would divide by zero, so the fraction is then 0. Otherwise, 45 minutes read
        // against a goal of 30 clamps to 1.
        ReadingGoalContent(
            todayMinutes = todayMinutes,
            dailyGoalMinutes = state.dailyGoal,
            progressFraction = if (state.dailyGoal > 0) (todayMinutes.toFloat() / state.dailyGoal).coerceIn(0f, 1f) else 0f,
            streakDays = state.streakDays,
            weeklyReadings = state.weeklyData,
            onClick = {
                // A tap while the picker is already open is ignored.
                if (!goalVisible.value) goalVisible.value = true
            },
        )
    }
    // The picker is composed after the column, only while goalVisible is true.
    if (goalVisible.value) {
        // Dismissing only hides the picker; a choice is saved through the view model and then
        // hides it.
        GoalPicker(state.dailyGoal, { goalVisible.value = false }) { minutes ->
            viewModel.setDailyGoal(minutes)
            goalVisible.value = false
        }
    }
}

/** The book read last: its cover, title, author and progress. */
@Composable
private fun ContinueReadingCard(book: Book, onClick: () -> Unit) {
    // Progress that is NaN or infinite shows as 0, and anything outside 0 to 1 is clamped, so 1.3
    // shows as 100%.
    val progress = book.progress.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 0f
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(ThemeColors.surface()).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // At 72 dp wide with ratio 0.72, the cover is 100 dp tall.
        BookCover(book, Modifier.width(72.dp).aspectRatio(0.72f), 10.dp)
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            Text(book.title, color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            Text(book.author, color = ThemeColors.textSecondary(), fontSize = TextSizes.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(12.dp))
            ProgressLine(progress)
            Spacer(Modifier.height(4.dp))
            // The percent truncates: 0.999 shows as 99%.
            Text("${(progress * 100).toInt()}%", color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
        }
    }
}

/** One more recently read book: its cover and title. */
@Composable
fun BookItem(book: Book, onClick: () -> Unit) {
    Column(Modifier.width(88.dp).clickable(onClick = onClick)) {
        // The 88 dp column width makes this cover about 122 dp tall.
        BookCover(book, Modifier.fillMaxWidth().aspectRatio(0.72f))
        Text(book.title, Modifier.padding(top = 6.dp), color = ThemeColors.textPrimary(), fontSize = TextSizes.caption, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * A track as wide as its parent, with the filled part at fraction of that width: 0 shows no fill
 * and 1 a full line.
 */
@Composable
private fun ProgressLine(fraction: Float) {
    Box(Modifier.fillMaxWidth().height(6.dp).clip(CircleShape).background(ThemeColors.surfaceVariant())) {
        Box(Modifier.fillMaxWidth(fraction).fillMaxHeight().clip(CircleShape).background(ThemeColors.accent()))
    }
}

/** The daily goal card: today's minutes of the goal, the streak, and the week's reading per day. */
@Composable
fun ReadingGoalContent(
    todayMinutes: Int,
    dailyGoalMinutes: Int,
    progressFraction: Float,
    streakDays: Int,
    weeklyReadings: List<DailyReading>,
    onClick: () -> Unit,
) {
    // The whole card is one tap target.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(ThemeColors.surface()).clickable(onClick = onClick).padding(18.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.label_daily_goal), Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold)
            Icon(Icons.Filled.LocalFireDepartment, null, Modifier.size(18.dp), tint = ThemeColors.accent())
            Text(streakDays.toString(), color = ThemeColors.accent(), fontSize = TextSizes.body, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            Text(stringResource(R.string.goal_minutes, todayMinutes), color = ThemeColors.textPrimary(), fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
            Text(" / " + stringResource(R.string.goal_minutes, dailyGoalMinutes), Modifier.padding(bottom = 3.dp), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
        }
        Spacer(Modifier.height(10.dp))
        ProgressLine(progressFraction)
        Spacer(Modifier.height(16.dp))
        // The goal in milliseconds, to measure each day's duration against. A 30-minute goal is
        // 1,800,000, so a day at 900,000 fills half its bar.
        val goalMs = dailyGoalMinutes * 60_000L
        // The 84 dp height holds the 60 dp bar, the 6 dp gap and the day label.
        Row(Modifier.fillMaxWidth().height(84.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Bottom) {
            // Each entry gets an equal-width column by weight, so the bars space evenly whatever
            // the list's length.
            for (day in weeklyReadings) {
                // A day that reached the goal fills its bar.
                val fraction = if (goalMs > 0) (day.duration.toFloat() / goalMs).coerceIn(0f, 1f) else 0f
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Content aligns to the bottom, so the fill grows upward from the base of the
                    // bar.
                    Box(Modifier.width(14.dp).height(60.dp).clip(CircleShape).background(ThemeColors.surfaceVariant()), contentAlignment = Alignment.BottomCenter) {
                        Box(Modifier.fillMaxWidth().fillMaxHeight(fraction).clip(CircleShape).background(ThemeColors.accent()))
                    }
                    Spacer(Modifier.height(6.dp))
                    Text(day.dayLabel, color = ThemeColors.textSecondary(), fontSize = 11.sp, maxLines = 1)
                }
            }
        }
    }
}

/** The goal picker: a preset, or custom minutes (MinutesInputContent), which must be a number from 1 to 1440. */
@Composable
private fun GoalPicker(current: Int, onDismiss: () -> Unit, onGoalSelected: (Int) -> Unit) {
    // The typed text lives only while the dialog is shown, so it starts empty each time the picker
    // opens.
    val custom = remember { mutableStateOf("") }
    // This is null when the text is empty, zero or above 1440. Input is capped at four digits, so
    // "2000" gives null and "90" gives 90.
    val minutes = custom.value.toIntOrNull()?.takeIf { it in 1..1440 }
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = { DialogButton(stringResource(R.string.close), onDismiss) },
        trailingContent = { Text(stringResource(R.string.label_daily_goal), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold) },
        bottomContent = {
            Column(Modifier.padding(vertical = 12.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (preset in goalPresets) {
                        // Only a preset equal to the current goal is highlighted, so a custom goal
                        // such as 25 highlights none.
                        val selected = preset == current
                        // A tap saves the preset at once, without the confirm step that custom
                        // minutes need.
                        Text(
                            stringResource(R.string.goal_minutes, preset),
                            Modifier.clip(CircleShape).background(if (selected) ThemeColors.accent() else ThemeColors.surfaceVariant())
                                .clickable { onGoalSelected(preset) }.padding(horizontal = 10.dp, vertical = 6.dp),
                            color = if (selected) ThemeColors.onAccent() else ThemeColors.textPrimary(), fontSize = TextSizes.caption,
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                // MinutesInputContent returns content that is invoked with this column as
                // receiver. Confirm does nothing while minutes is null, and each edit keeps only
                // the first four digits: "12a345" becomes "1234".
                MinutesInputContent(
                    ThemeColors.textPrimary(), custom.value, minutes != null, ThemeColors.textSecondary(),
                    { minutes?.let(onGoalSelected) }, { text -> custom.value = text.filter(Char::isDigit).take(4) }, ThemeColors.surfaceVariant(),
                )(this)
            }
        },
    )
}
