/*
 * Shows a sideways-scrolling row of icon buttons for one book, and each button calls one of the
 * constructor's callbacks. The class only holds values that are fixed at construction, and calling
 * it with a BoxScope emits the row. The favorite button's icon and tint follow book.isFavorite.
 * The cover group shows one wide set-cover button, or a narrower set-cover button plus a
 * remove-cover button when hasCustomCover is true. Every button gets a position index that counts
 * up from 0 along the row.
 */
package app.library.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Label
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book

/**
 * Every field is a read-only val, so showing a different book, flag or callback needs a new
 * instance.
 */
class BookDetailsActionsContent(
    private val spacing: Dp,
    private val onDisplayDetails: () -> Unit,
    private val compact: Boolean,
    private val onEditInfo: () -> Unit,
    private val onDelete: () -> Unit,
    private val book: Book,
    private val favoriteTint: Color,
    private val onFavorite: () -> Unit,
    private val hasCustomCover: Boolean,
    private val onCustomCover: () -> Unit,
    private val onRemoveCustomCover: () -> Unit,
    private val onAddTag: () -> Unit,
    private val onBookmarks: () -> Unit,
    private val onMoveToFolder: () -> Unit,
) {
    /**
     * The scope parameter is never read, so the row does not depend on any BoxScope alignment.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Copies each field into a local with the same name, and the Row body reads these locals,
        // which shadow the fields.
        val spacing = spacing
        val book = book
        val compact = compact
        val hasCustomCover = hasCustomCover
        val onDisplayDetails = onDisplayDetails
        val onEditInfo = onEditInfo
        val onDelete = onDelete
        val onFavorite = onFavorite
        val onCustomCover = onCustomCover
        val onRemoveCustomCover = onRemoveCustomCover
        val onAddTag = onAddTag
        val onBookmarks = onBookmarks
        val onMoveToFolder = onMoveToFolder
        // The row fills the width and scrolls sideways when the buttons are wider than the screen,
        // and spacing sets the gap between each pair of neighbouring buttons.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first four buttons always take indices 0 to 3, whatever the cover state is.
            BookActionButton(
                icon = BookActionIcons.Details,
                contentDescription = stringResource(R.string.book_details),
                onClick = onDisplayDetails,
                compact = compact,
                index = 0,
            )
            BookActionButton(
                icon = BookActionIcons.Edit,
                contentDescription = stringResource(R.string.edit_book_info),
                onClick = onEditInfo,
                compact = compact,
                index = 1,
            )
            BookActionButton(
                icon = BookActionIcons.Delete,
                contentDescription = stringResource(R.string.delete),
                onClick = onDelete,
                compact = compact,
                index = 2,
            )
            // A favorite book gets the filled icon in favoriteTint, and any other book gets the
            // outline icon in black, while contentColor stays light gray in both cases.
            BookActionButton(
                icon = if (book.isFavorite) BookActionIcons.Favorite else BookActionIcons.FavoriteBorder,
                contentDescription = stringResource(R.string.favorite),
                onClick = onFavorite,
                tint = if (book.isFavorite) favoriteTint else Color.Black,
                contentColor = Color.LightGray,
                compact = compact,
                index = 3,
            )
            // With a custom cover the group has two labelled buttons at indices 4 and 5, and
            // without one it has a single button at index 4.
            if (hasCustomCover) {
                // The pair is 78 dp and 110 dp wide, so with a 4 dp spacing it spans 78 + 4 + 110
                // = 192 dp, the same as the single button in the else branch.
                BookActionButton(
                    icon = BookActionIcons.CustomCover,
                    contentDescription = stringResource(R.string.custom_cover),
                    onClick = onCustomCover,
                    label = stringResource(R.string.custom_cover),
                    width = 78.dp,
                    compact = compact,
                    index = 4,
                )
                BookActionButton(
                    icon = BookActionIcons.RemoveCustomCover,
                    contentDescription = stringResource(R.string.remove_custom_cover),
                    onClick = onRemoveCustomCover,
                    label = stringResource(R.string.remove_custom_cover),
                    width = 110.dp,
                    compact = compact,
                    index = 5,
                )
            } else {
                // Without a custom cover, only the set-cover action is offered, and it is widened
                // to 192 dp.
                BookActionButton(
                    icon = BookActionIcons.CustomCover,
                    contentDescription = stringResource(R.string.custom_cover),
                    onClick = onCustomCover,
                    label = stringResource(R.string.custom_cover),
                    width = 192.dp,
                    compact = compact,
                    index = 4,
                )
            }
            // Buttons after the cover actions shift by one when the remove-cover button is shown.
            BookActionButton(
                icon = Icons.AutoMirrored.Outlined.Label,
                contentDescription = stringResource(R.string.add_tag),
                onClick = onAddTag,
                compact = compact,
                index = if (hasCustomCover) 6 else 5,
            )
            BookActionButton(
                icon = BookActionIcons.Bookmarks,
                contentDescription = stringResource(R.string.bookmarks_notes),
                onClick = onBookmarks,
                compact = compact,
                index = if (hasCustomCover) 7 else 6,
            )
            // The last button, which has a label and is 104 dp wide, takes index 8 when a custom
            // cover exists and 7 otherwise.
            BookActionButton(
                icon = BookActionIcons.MoveToFolder,
                contentDescription = stringResource(R.string.move_to_folder),
                onClick = onMoveToFolder,
                label = stringResource(R.string.move_to_folder),
                width = 104.dp,
                compact = compact,
                index = if (hasCustomCover) 8 else 7,
            )
        }
    }
}
