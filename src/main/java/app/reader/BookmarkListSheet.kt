/*
 * Renders the bookmark sheet's content: a title row with a close button, and under it either a
 * centred empty-state text or a lazily composed list of BookmarkRow items. Whether the sheet is
 * shown lives in the caller's showBookmarkSheet state. The close button and picking a bookmark
 * both set it to false, while removing a bookmark leaves the sheet open. Selection and removal are
 * passed up through the callbacks, so the sheet keeps no list state of its own.
 */
package app.reader

import com.alrevio.lumibooks.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.GlassIconButton
import app.ui.theme.HeadingFont
import app.ui.theme.controlBackgroundColor
import app.ui.theme.fontFamilyFor
import app.ui.theme.primaryTextColor
import app.ui.theme.secondaryTextColor

/**
 * Sheet listing the book's bookmarks, with a title row and a close button.
 * Shows a placeholder text when [bookmarks] is empty.
 */
@Composable
private fun BookmarkListSheet(
    bookmarks: List<PdfBookmarkEntity>,
    currentPage: Int,
    onBookmarkSelected: (Int) -> Unit,
    onBookmarkRemoved: (String) -> Unit,
    showBookmarkSheet: MutableState<Boolean>
) {
    LiquidGlassColumnSheetContainer(
        modifier = Modifier.fillMaxWidth(),
        content = {
        // Title row with the close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title text in the heading font family; its size and weight are fixed here rather
            // than taken from a text style.
            Text(
                text = stringResource(R.string.reader_bookmark),
                color = primaryTextColor(),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = fontFamilyFor(HeadingFont)
            )
            // The weighted spacer takes all free width in the row, pushing the close button to the
            // far end.
            Spacer(Modifier.weight(1f))
            // The close button only hides the sheet. The remembered lambda is created once and
            // reused on recomposition, so the button gets the same onClick instance each time.
            GlassIconButton(
                icon = Icons.Rounded.Close,
                contentDescription = stringResource(R.string.pdf_close),
                onClick = remember { { showBookmarkSheet.value = false } },
                buttonSize = 44.dp,
                iconSize = 20.dp,
                tint = primaryTextColor(),
                containerColor = controlBackgroundColor()
            )
        }
        Spacer(Modifier.height(14.dp))

        if (bookmarks.isEmpty()) {
            // With no bookmarks, the placeholder fills the space under the title row and sits in
            // its centre.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.no_bookmarks),
                    color = secondaryTextColor(),
                    fontSize = 14.sp
                )
            }
        } else {
            // weight(1f) gives the list the height left below the title row, so long lists scroll
            // inside the sheet. The bottom padding keeps the last row clear of the sheet's edge.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Selecting a row first passes the row's Int to onBookmarkSelected and only then
                // hides the sheet. Removal is forwarded as is, with the row's String, and does not
                // close the sheet.
                items(bookmarks) { bookmark ->
                    BookmarkRow(
                        bookmark = bookmark,
                        currentPage = currentPage,
                        onSelect = {
                            onBookmarkSelected(it)
                            showBookmarkSheet.value = false
                        },
                        onRemove = onBookmarkRemoved
                    )
                }
            }
        }

        }
    )
}
