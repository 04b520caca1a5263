/*
 * Pairs a callback with a mutable count of remaining draws, starting at one.
 */
package app.reader

data class PendingDrawCallback(var remainingDraws: Int = 1, val callback: () -> Unit)
