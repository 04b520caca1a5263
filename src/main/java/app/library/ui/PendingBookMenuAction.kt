/*
 * Pairs a Book with the PendingBookMenuActionType chosen for it.
 */
package app.library.ui

import com.alrevio.lumibooks.domain.model.Book

internal data class PendingBookMenuAction(
    val type: PendingBookMenuActionType,
    val book: Book,
)
