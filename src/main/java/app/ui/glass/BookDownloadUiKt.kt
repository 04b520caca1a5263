/*
 * Cover overlay and two confirmation dialogs for book downloads. BookDownloadStatus chooses
 * between a cloud-download badge and a percentage label with a thin bar, using the book's flags
 * and an optional download state. The two dialogs keep no state of their own and only route button
 * taps to the caller's callbacks through LiquidGlassDialog.
 */
package app.ui.glass

import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.sync.BookDownloadState
import com.alrevio.lumibooks.domain.model.Book

/**
 * 封面 overlay 用的下载状态：仅在云端且未下载时右下角显示下载图标；
 * 下载中或有阅读进度时显示右下角百分比标签和底部细进度条。
 */
@Composable
fun BookDownloadStatus(
    book: Book,
    downloadState: BookDownloadState?,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    // Any state other than Downloading, including null, counts as not downloading here.
    val downloading = downloadState as? BookDownloadState.Downloading
    // Live download progress wins over reading progress. A NaN or infinite book.progress falls
    // back to 0, and any other value is clamped to 0..1, so 1.4 becomes 1.
    val progress = downloading?.progress ?: book.progress.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 0f
    // && binds before ||, so this reads as (progress > 0 and not cloud-only) or downloading. A
    // cloud-only book that is not downloading fails both sides, so the icon and the label never
    // show together.
    val displayOnly = (progress > 0f && !book.isCloudOnly || downloading != null)

    Box(modifier = modifier.fillMaxSize()) {
        if (book.isCloudOnly && downloading == null) {
            // Padding comes before size, so the gap lies outside the circle, and the clip is what
            // rounds the rectangular background.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(if (compact) 5.dp else 7.dp)
                    .size(if (compact) 24.dp else 30.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.62f), RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Outlined.CloudDownload,
                    contentDescription = stringResource(R.string.download_book_file),
                    modifier = Modifier.size(if (compact) 15.dp else 18.dp),
                    tint = Color.White,
                )
            }
        }
        if (displayOnly) {
            // The background comes after the clip, which gives a rounded pill. The last horizontal
            // padding sits inside the background, so the text is inset from the pill's edges.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = if (compact) 5.dp else 6.dp, bottom = if (compact) 6.dp else 7.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.Black.copy(alpha = 0.64f), RectangleShape)
                    .padding(horizontal = if (compact) 5.dp else 6.dp),
            ) {
                // The percentage is truncated, not rounded: 0.456 gives 45.6, which shows as 45%,
                // and the result is held to 0..100.
                Text(
                    text = "${(100f * progress).toInt().coerceIn(0, 100)}%",
                    color = Color.White,
                    fontSize = if (compact) 9.sp else 10.sp,
                )
            }
            // A 16% black track runs across the bottom edge. The inner box fills the fraction
            // progress of its width in the accent color, so 0.25 fills a quarter.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(Color.Black.copy(alpha = 0.16f), RectangleShape),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .height(3.dp)
                        .background(accentColor(), RectangleShape),
                )
            }
        }
    }
}

/** 删除确认：确认后回调 onDelete 并关闭对话框。 */
@Composable
fun DeleteDownloadDialog(
    count: Int,
    use2kCover: Boolean,
    onDismiss: () -> Unit,
    onDelete: (Boolean) -> Unit,
) {
    // The use2kCover flag is passed to onDelete unchanged, and the dialog asks to close only after
    // onDelete returns. The count appears twice, in the trailing slot and in the bottom slot.
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = {
            TextButton(
                onClick = {
                    onDelete(use2kCover)
                    onDismiss()
                },
            ) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        trailingContent = { Text(text = count.toString()) },
        bottomContent = { Text(text = "$count") },
    )
}

/** 下载确认：显示原书大小，大小未知时显示提示文字。 */
@Composable
fun DownloadConfirmDialog(
    book: Book,
    onDismiss: () -> Unit,
    onDownload: () -> Unit,
) {
    val context = LocalContext.current
    // Zero and negative sizes both count as unknown. A known size is formatted for the context's
    // locale in short units such as 2.4 MB.
    val sizeText = if (book.remoteFileSize > 0) {
        Formatter.formatShortFileSize(context, book.remoteFileSize)
    } else {
        stringResource(R.string.book_download_size_unknown)
    }
    // The download button calls only onDownload, so closing the dialog after a download is left to
    // the caller. Cancel goes straight to onDismiss.
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = {
            TextButton(onClick = onDownload) {
                Text(text = stringResource(R.string.download_book_file))
            }
        },
        leadingContent = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        trailingContent = { Text(text = stringResource(R.string.book_download_title, book.title)) },
        bottomContent = {
            Column {
                Text(text = stringResource(R.string.book_download_confirm, book.title))
                Text(text = sizeText)
            }
        },
    )
}
