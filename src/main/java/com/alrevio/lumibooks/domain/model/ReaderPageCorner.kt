/*
 * Names the four corners that defaultReaderCornerContent chooses for.
 */
package com.alrevio.lumibooks.domain.model

/** The four page corners that can show status content. */
enum class ReaderPageCorner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
