/*
 * Lays out a folder card as a row: a fixed-size cover stack, then a column with the name, an
 * optional link icon and a book count. Also adapts a view-local link tap into window coordinates
 * tagged with an index.
 */
package app.library.ui

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.ui.text.font.FontWeight
import app.theme.GlassThemeDefaults
import app.theme.ThemeColors
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder

// Content of a folder card: cover stack, folder name with storage-link indicator, and book count.
@Composable
fun FolderCardContent(
    folder: LibraryFolder,
    coverBooks: List<Book?>,
    bookCount: Int
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Null covers are dropped, and the stack gets a fixed 69 by 92 dp box, so card rows line
        // up.
        FolderCard(folder, 14.dp, coverBooks.filterNotNull(), Modifier.width(69.dp).height(92.dp))
        Spacer(Modifier.width(16.dp))
        // The text column takes all the width left after the cover and the spacer.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Because the name is weighted within its row, a long name wraps to two lines and
                // then ellipsizes instead of pushing the icon out.
                Text(
                    text = folder.name,
                    modifier = Modifier.weight(1f),
                    color = ThemeColors.textPrimary(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = GlassThemeDefaults.resolveFontFamily(GlassThemeDefaults.defaultFontFamily),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The icon appears only for folders that have a storage document URI.
                if (folder.storageDocumentUri != null) {
                    Icon(
                        imageVector = Icons.Filled.Link,
                        contentDescription = stringResource(R.string.folder_storage_linked),
                        modifier = Modifier.padding(start = 5.dp).size(16.dp),
                        // A linked folder whose storage location is gone is shown in red.
                        tint = if (folder.storageMissing) Color(0xFFD92D3A) else ThemeColors.textSecondary()
                    )
                }
            }
            Spacer(Modifier.height(3.dp))
            // bookCount fills the format string, and the text is limited to one line.
            Text(
                text = stringResource(R.string.bookshelf_category_book_count, bookCount),
                color = ThemeColors.textSecondary(),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

// Forwards a link tap from the view, converting view-local coordinates to window coordinates.
class LinkClickForwarder(
    private val view: View,
    private val onLinkClick: (Int, String, Float, Float) -> Unit,
    private val index: Int
) : (String, Float, Float) -> Unit {

    /**
     * The window position is read on each tap, so the result follows the view after it moves.
     */
    override fun invoke(href: String, x: Float, y: Float) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // For example, a tap at 10,20 in a view placed at 100,300 is forwarded as 110,320,
        // together with this index.
        onLinkClick(index, href, location[0] + x, location[1] + y)
    }
}
