/*
 * The two results an edge tap can map to.
 */
package com.alrevio.lumibooks.domain.model

/** The page turn an edge tap resolves to. */
enum class ReaderEdgeTapAction {
    PREVIOUS_PAGE,
    NEXT_PAGE
}
