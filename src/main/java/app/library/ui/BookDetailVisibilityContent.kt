/*
 * Bundles a book, its visibility flag and its action callbacks so the detail body can be called
 * inside an AnimatedVisibility content scope. Calling it lays out a top- and start-aligned column
 * with a 10 dp gap above BookCoverFrame, and passes every field through unchanged.
 */
package app.library.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.domain.model.Book

class BookDetailVisibilityContent(
    val book: Book,
    val isVisible: Boolean,
    val onBookmark: () -> Unit,
    val onShare: () -> Unit,
    val onDownload: () -> Unit,
    val onEdit: () -> Unit,
    val onRemove: () -> Unit,
    val onRead: () -> Unit,
    val onFavorite: () -> Unit,
    val onMore: () -> Unit,
    val onClose: () -> Unit,
) {

    /**
     * As an operator extension on AnimatedVisibilityScope, an instance can be called like a
     * function inside the scope's content lambda.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(10.dp))
            BookCoverFrame(
                book = book,
                isVisible = isVisible,
                onBookmark = onBookmark,
                onShare = onShare,
                onDownload = onDownload,
                onEdit = onEdit,
                onRemove = onRemove,
                onRead = onRead,
                onFavorite = onFavorite,
                onMore = onMore,
                onClose = onClose,
            )
        }
    }
}
