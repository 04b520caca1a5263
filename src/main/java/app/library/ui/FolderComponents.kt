/*
 * Draws the folder cards of the library's folder list. FolderCard stacks three layers in one
 * centred box: a base that is BookGrid or a tinted folder icon, the folder's own cover image over
 * it, and a round folder badge once that image has loaded. The badge's colours follow the cover's
 * brightness, sampled off the main thread each time the cover path changes. rememberFolderScope
 * keeps the composition's coroutine scope, wrapped in FolderScopeState, across recompositions.
 */
package app.library.ui

import app.theme.ThemeColors
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Two-by-two preview of the first books of a folder; slots without a book stay empty.
 */
@Composable
fun BookGrid(
    books: List<Book>,
    modifier: Modifier = Modifier,
) {
    val tileColor = ThemeColors.surfaceVariant()
    Column(
        modifier
            .background(ThemeColors.surface(), RectangleShape)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Two rows of two: bookIdx = i * 2 + j gives row 0 the books 0 and 1 and row 1 the books 2
        // and 3, so books past the fourth are never shown.
        for (i in 0..1) {
            // weight(1f) on the rows and on the tiles splits the space evenly, so all four tiles
            // keep one size however many books there are.
            Row(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                for (j in 0..1) {
                    val bookIdx = i * 2 + j
                    val book = books.getOrNull(bookIdx)
                    // A blank cover path counts as none, so that book shows its title; a slot with
                    // no book matches neither branch of the when below and stays an empty tile.
                    val path = book?.coverPath?.takeIf { it.isNotBlank() }
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(20))
                            .background(tileColor, RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        when {
                            path != null -> AsyncImage(
                                model = path,
                                contentDescription = book?.title,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // The title is cut to two lines of 9 sp text to fit a quarter of the
                            // card.
                            book != null -> Text(
                                book.title,
                                modifier = Modifier.padding(4.dp),
                                color = ThemeColors.textSecondary(),
                                fontSize = 9.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                lineHeight = 11.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The card is clipped to radius, and its grid shows books in the order given, so the first four of
 * the list are the ones seen.
 */
@Composable
fun FolderCard(
    folder: LibraryFolder,
    radius: Dp,
    books: List<Book>,
    modifier: Modifier = Modifier,
) {
    val coverPath = folder.coverPath
    // Without an own cover the folder shows a grid of its first books
    val useCover = coverPath == null && !folder.previewBookIds.isNullOrEmpty()
    // Keyed on coverPath, so a new cover starts as not loaded and the badge stays hidden until
    // AsyncImage reports success for it.
    var coverLoaded by remember(coverPath) { mutableStateOf(false) }
    // Samples the cover's brightness so the badge can contrast with it
    val coverIsLight by produceState<Boolean?>(initialValue = null, coverPath) {
        // Stays null while decoding, when there is no cover and when the file cannot be decoded;
        // below, null is handled like a dark cover.
        value = coverPath?.let { path ->
            withContext(Dispatchers.IO) {
                // Scaling the whole bitmap down to one filtered pixel gives a single colour for
                // the cover; a luminance above 0.5 counts as light.
                BitmapFactory.decodeFile(path)?.let { bitmap ->
                    Color(Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0)).luminance() > 0.5f
                }
            }
        }
    }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(radius))
            .background(ThemeColors.surface(), RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // With a cover path set the grid is never drawn, and a folder with neither a cover nor
        // preview ids gets the icon.
        if (useCover) {
            BookGrid(books, Modifier.fillMaxSize())
        } else {
            // The icon box is square at 62 percent of the card's width; a cover drawn after it
            // fills the card and hides it.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.62f)
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(20))
                    .background(ThemeColors.accent().copy(alpha = 0.14f), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Filled.Folder,
                    contentDescription = folder.name,
                    modifier = Modifier.fillMaxSize(0.56f),
                    tint = ThemeColors.accent()
                )
            }
        }

        // Drawn after the base so it covers it; if loading fails the base stays visible and the
        // badge stays hidden.
        if (coverPath != null) {
            AsyncImage(
                model = coverPath,
                contentDescription = folder.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onLoading = { coverLoaded = false },
                onSuccess = { coverLoaded = true },
                onError = { coverLoaded = false }
            )
        }

        if (coverLoaded) {
            // A light cover gets a black icon on a white badge; a dark cover, or one whose
            // brightness is not known yet, gets a white icon on a black badge.
            val iconColor = if (coverIsLight == true) Color.Black else Color.White
            val badgeColor = if (coverIsLight == true) Color.White else Color.Black
            // Pinned 7 dp inside the top end corner, it marks an image-covered card as a folder;
            // the badge fill is only 14 percent opaque, so the cover shows through.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(7.dp)
                    .size(28.dp)
                    .shadow(
                        3.dp,
                        CircleShape,
                        false,
                        badgeColor.copy(alpha = 0.42f),
                        badgeColor.copy(alpha = 0.48f)
                    )
                    .clip(CircleShape)
                    .background(badgeColor.copy(alpha = 0.14f), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
                // No description, as the cover image beneath already announces the folder's name.
                Icon(
                    Icons.Filled.Folder,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = iconColor
                )
            }
        }
    }
}

/**
 * remember keeps one FolderScopeState for as long as this composable stays in the composition,
 * around the scope that rememberCoroutineScope ties to it.
 */
@Composable
fun rememberFolderScope(): FolderScopeState {
    val scope = rememberCoroutineScope()
    return remember { FolderScopeState(scope) }
}

/** The scope of the folder list's work, cancelled with the list. */
class FolderScopeState(val scope: kotlinx.coroutines.CoroutineScope)
