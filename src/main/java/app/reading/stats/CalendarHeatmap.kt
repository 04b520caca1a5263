/*
 * Draws a reading-activity calendar onto a Compose DrawScope: month names above a grid of weeks
 * columns by seven rows of rounded squares. The class is itself a (DrawScope) -> Unit, so an
 * instance can be passed wherever a draw block is expected, with every input fixed as a
 * constructor property. Both passes get each date by cloning startDate and adding weeks and days,
 * so startDate itself is never changed. Each cell's date becomes a zero-padded year-month-day key,
 * used for the range and future checks and for looking up milliseconds in
 * dataSource.readingTimeByDate.
 */
package app.reading.stats

import android.graphics.Paint

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Calendar

class CalendarHeatmap(
    val weeks: Int,
    val startDate: Calendar,
    val monthLabels: List<String>,
    val gridTop: Float,
    val minDate: String,
    val maxDate: String,
    val hideFuture: Boolean,
    val todayDate: String,
    val colorEmpty: Long,
    val dataSource: HeatmapData,
    val colorLight: Long,
    val colorMedium: Long,
    val colorStrong: Long,
    val colorIntense: Long,
    val textColor: Int,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val cellSize = 12.dp.toPx()
            val gap = 2f
            // At density 2, cellSize is 24px and cellStep is 4px + 24px = 28px, so week column 3
            // starts at x = 84px.
            val cellStep = gap.dp.toPx() + cellSize
            val cornerRadius = gap.dp.toPx()
            var lastMonth = -1
            // Month labels above the first week column that starts a new month
            for (w in 0 until weeks) {
                val wCal = startDate.clone() as Calendar
                wCal.add(Calendar.WEEK_OF_YEAR, w)
                val month = wCal.get(Calendar.MONTH)
                val day = wCal.get(Calendar.DAY_OF_MONTH)
                // Labels the first column whose starting date falls in a month's first seven days,
                // so a leading column starting on day 10 gets no label; monthLabels must cover
                // indices 0 to 11 from Calendar.MONTH.
                if (month != lastMonth && day <= 7) {
                    val paint = Paint().apply {
                        color = textColor
                        textSize = 9.sp.toPx()
                        isAntiAlias = true
                    }
                    drawContext.canvas.nativeCanvas.drawText(
                        monthLabels[month],
                        w * cellStep,
                        gridTop.dp.toPx() - gap.dp.toPx(),
                        paint
                    )
                    lastMonth = month
                }
            }

            val gridY = gridTop.dp.toPx()
            for (w in 0 until weeks) {
                for (d in 0 until 7) {
                    val cal = startDate.clone() as Calendar
                    cal.add(Calendar.WEEK_OF_YEAR, w)
                    cal.add(Calendar.DAY_OF_WEEK, d)
                    val dateStr =
                        "%04d-%02d-%02d".format(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
                    // Lexicographic comparison follows date order only while minDate, maxDate and
                    // todayDate use this same zero-padded form.
                    val inRange = dateStr >= minDate && dateStr <= maxDate
                    val isFuture = hideFuture && dateStr > todayDate
                    val displayStr = !inRange || isFuture

                    // Cell colour by reading minutes on that day
                    val color = if (displayStr) colorEmpty else {
                        // Integer division truncates: 899999 ms gives 14 minutes (colorLight) and
                        // 900000 ms gives 15 (colorMedium); a date missing from the map counts as
                        // 0.
                        val minutes = ((dataSource.readingTimeByDate[dateStr] ?: 0L) / 1000 / 60).toInt()
                        when {
                            minutes == 0 -> colorEmpty
                            minutes < 15 -> colorLight
                            minutes < 30 -> colorMedium
                            minutes < 60 -> colorStrong
                            else -> colorIntense
                        }
                    }

                    drawRoundRect(
                        color = Color(color.toULong()),
                        topLeft = Offset(w * cellStep, d * cellStep + gridY),
                        size = Size(cellSize, cellSize),
                        cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                    )
                }
            }
        }
    }
}
