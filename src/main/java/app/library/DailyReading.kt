/*
 * Pairs one day's reading duration with its date and display label.
 */
package app.library

data class DailyReading(val date: String, val duration: Long, val dayLabel: String)
