/*
 * Holds the optional page locations for the left and right sides.
 */
package app.reader2

data class SpreadTarget(
    val left: PageLocation?,
    val right: PageLocation?,
)
