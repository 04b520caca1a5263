/*
 * Pairs a heading with an integer number attached to it.
 */
package app.book.toc

data class NumberedHeading(
    val heading: Heading,
    val number: Int,
)
