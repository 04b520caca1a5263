/*
 * Renders one book as a summary card in Compose. It shows a fixed-size cover slot, a title and
 * author column, an optional column with the favorite icon and tags, and an optional cloud icon.
 * The class only holds the values passed to its constructor, and calling the instance as a
 * function through invoke draws them. The outer Box layers the cloud icon over the Row, and inside
 * the cover slot the download status is layered over the cover image or the fallback text.
 */
package app.library.ui

import app.theme.TextSizes
import app.theme.ThemeColors
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.Cloud
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.sync.BookDownloadState
import com.alrevio.lumibooks.domain.model.Book
import app.theme.GlassThemeDefaults
import app.ui.glass.BookDownloadStatus
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

/**
 * 书籍详情内容组件
 *
 * 职责: 展示书籍详情信息
 */
class BookDetailContent(
    private val showWebDav: Boolean,
    private val book: Book,
    private val tags: List<String>,

    private val context: Context,
    private val downloadState: BookDownloadState?,
    private val tintColor: Color,
) {

    /**
     * Invoke lets a composable caller write BookDetailContent(...)() directly; it reads only
     * constructor values, so showing changed data requires passing a new instance.
     */
    @Composable
    operator fun invoke() {
        val showWebDavIcon = showWebDav

        // Layered layout: cover, texts and tags in a Row, WebDAV icon pinned top-end
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The cover slot is fixed at 70 by 92 dp and clipped to rounded corners, so
                // anything drawn inside it is cut to that shape; the surface background shows
                // whenever no image covers it.
                Box(
                    Modifier
                        .width(70.dp)
                        .height(92.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(ThemeColors.surface()),
                    contentAlignment = Alignment.Center
                ) {
                    if (book.coverPath != null) {
                        // The memory cache key joins the book id and the cover path, so two books
                        // sharing a path get separate entries, and a new path for the same book is
                        // not served from the old entry.
                        AsyncImage(
                            ImageRequest.Builder(context)
                                .data(book.coverPath)
                                .memoryCacheKey("search_${book.id}_${book.coverPath}")
                                .build(),
                            book.title,
                            Modifier.fillMaxWidth()
                        )
                    }
                    // Without a cover, only the first six characters of the title stand in: a
                    // ten-character title shows its first six, and a shorter title shows in full.
                    if (book.coverPath == null) {
                        Text(
                            text = book.title.take(6),
                            modifier = Modifier.padding(6.dp),
                            color = ThemeColors.textSecondary(),
                            fontSize = TextSizes.caption,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                    // Declared last in the Box, the download status draws on top of whichever of
                    // the image or fallback text is shown.
                    BookDownloadStatus(book = book, downloadState = downloadState, compact = true)
                }
                Spacer(Modifier.width(16.dp))
                // The weight gives this column whatever width is left after the fixed cover,
                // spacers and tag column, so long titles and authors are ellipsized instead of
                // pushing the tag column off the row.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                    Text(
                        text = book.title,
                        color = ThemeColors.textPrimary(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = GlassThemeDefaults.resolveFontFamily(GlassThemeDefaults.fontFamily),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(Modifier.height(3.dp))
                    Text(
                        text = book.author,
                        color = ThemeColors.textSecondary(),
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }


                // 标签组 (收藏图标 + 最多两个标签)

                if (book.isFavorite || tags.isNotEmpty()) {
                    // This gap exists only when the tag column does, so a book with no favorite
                    // and no tags keeps the text column flush to the right padding.
                    Spacer(Modifier.width(10.dp))
                    Column(
                        Modifier
                            .width(58.dp)
                            .height(86.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        if (book.isFavorite) {
                            Icon(
                                Icons.Filled.Favorite,
                                stringResource(R.string.favorite),
                                Modifier.size(19.dp),
                                tintColor
                            )
                        }
                        // At most two tags are shown and the rest are dropped. The spacer rule
                        // puts a gap before every tag when the favorite icon is above them, but
                        // only between tags when it is not. For a favorite with two tags that
                        // gives icon, gap, tag, gap, tag; for a non-favorite it gives tag, gap,
                        // tag.
                        tags.take(2).forEachIndexed { index, tag ->
                            if ((book.isFavorite && index >= 0) || (!book.isFavorite && index > 0)) {
                                Spacer(Modifier.height(7.dp))
                            }
                            Box(
                                Modifier
                                    .clip(CircleShape)
                                    .background(tintColor)
                                    .padding(horizontal = 10.dp, vertical = 4.dp)
                            ) {
                                Text(
                                    text = tag,
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }

            // Drawn after the Row inside the outer Box, the cloud icon overlays the card's top-end
            // corner rather than taking space in the Row, and its padding keeps it clear of the
            // edge.
            if (showWebDavIcon) {
                Icon(
                    Icons.Outlined.Cloud,
                    stringResource(R.string.category_webdav),
                    Modifier.align(Alignment.TopEnd).padding(top = 11.dp, end = 13.dp).size(17.dp),
                    ThemeColors.textSecondary()
                )
            }
        }
    }
}
