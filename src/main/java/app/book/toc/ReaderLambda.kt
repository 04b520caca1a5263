/*
 * Collects heading candidates from plain-text lines and builds Compose content for a book's
 * details and a sort menu. ReaderLambda is called once per line in file order. Its results go into
 * lists and Ref holders shared with the caller, so state carries over between calls and the caller
 * reads it after the scan. The two builders return composable lambdas that run in a Column scope.
 */
package app.book.toc

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.library.BookSortOrder as MenuOption
import app.library.ui.InfoRow
import app.library.ui.LocationRow
import app.library.ui.normalizeFilePath
import app.library.ui.queryDisplayName
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import java.io.File
import java.text.DateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

internal class ReaderLambda(
    private val lines: ArrayList<String>,
    private val headingState: Ref.ObjectRef<Heading?>,
    private val numberedState: Ref.ObjectRef<NumberedHeading?>,
    private val volumes: Array<ArrayList<Heading>>,
    private val first: Ref.BooleanRef,
    private val chapters: ArrayList<Heading>,
    private val chapterLevels: ArrayList<NumberedHeading>
) : (Long, Long, String) -> Unit {
    override fun invoke(fileOffset: Long, lineEnd: Long, prefix: String) {
        val text = prefix.trim()
        // At most 20000 trimmed non-empty lines are stored; later lines are still classified.
        if (lines.size < 20000 && text.isNotEmpty()) lines.add(text)
        // A pending chapter title outlasts blank lines and is settled by the next non-empty line,
        // then cleared. It is recorded unless that line matches volumeTitleRegex. For example, a
        // title, a blank line and then body text keeps the title, while a title followed by a
        // volume line is dropped.
        headingState.element?.let { if (text.isNotEmpty()) { if (!volumeTitleRegex.matches(text)) chapters.add(it); headingState.element = null } }
        // A pending numbered heading is kept only if the very next line is blank, and it lasts for
        // one line only.
        numberedState.element?.let { if (text.isEmpty()) chapterLevels.add(it); numberedState.element = null }
        // This runs after settling, so a title that directly follows another first settles the
        // earlier one and then becomes pending itself; titles are cut to 50 characters.
        if (isChapterTitle(text)) headingState.element = Heading(text.take(50), fileOffset)
        val volumeIndex = volumeLevel(text); val isVolume  = volumeIndex != null
        if (volumeIndex != null) volumes[volumeIndex].add(Heading(text.take(50), fileOffset))
        // A numbered heading must match the whole line, follow a blank line and not be a volume
        // line. For example, group 1 "7" makes the line pending with number 7.
        if (!isVolume  && first.element) numberedHeadingRegex.matchEntire(text)?.groupValues?.get(1)?.toIntOrNull()?.let { numberedState.element = NumberedHeading(Heading(text.take(50), fileOffset), it) }
        // Remembers whether this line was blank, for the check in the next call.
        first.element = text.isEmpty() }
}

// Detail rows of a book, shown inside the glass surface.
internal fun bookDetailContent(
    book: Book,
    onEditMetadata: () -> Unit,
    folderName: String,
    onChangeFolder: () -> Unit,
    tags: String,
    onEditTags: () -> Unit,
    context: Context
): @Composable ColumnScope.() -> Unit = {
    Column {
        val fileNameLabel = stringResource(R.string.book_detail_file_name)
        // The name is chosen in this order: the remote name for cloud-only books, then the source
        // display name, then the local file name, falling back to the title. Content URIs ask the
        // provider for the name instead.
        val fileName = remember(book.filePath, book.remoteFileName, book.sourceDisplayName) {
            book.remoteFileName?.takeIf { book.isCloudOnly }?.let { normalizeFilePath(it) }
                ?: book.sourceDisplayName?.takeIf { !it.isBlank() }?.let { normalizeFilePath(it) }
                ?: if (!book.filePath.startsWith("content://")) {
                    File(book.filePath).name.ifBlank { book.title }
                } else {
                    // If the provider's display name is null or blank, the title is used, or
                    // "book" when the title is blank too.
                    queryDisplayName(context, book.filePath, "_display_name")?.takeIf { !it.isBlank() }?.let { normalizeFilePath(it) }
                        ?: book.title.ifBlank { "book" }
                }
        }
        InfoRow(fileNameLabel, fileName, null)
        InfoRow(stringResource(R.string.book_title_label), book.title, onEditMetadata, true)
        InfoRow(stringResource(R.string.book_author_label), book.author, onEditMetadata, true)
        InfoRow(stringResource(R.string.book_detail_format), book.format.name, null)
        InfoRow(stringResource(R.string.book_detail_folder), folderName, onChangeFolder, true)
        val tagsLabel = stringResource(R.string.add_tag)
        InfoRow(tagsLabel, if (tags.isBlank()) stringResource(R.string.book_detail_none) else tags, onEditTags, true)
        val storageLabel = stringResource(R.string.book_detail_storage)
        // Cloud-only takes priority over having a remote name; only books with neither show as
        // local.
        val storage = if (book.isCloudOnly) {
            stringResource(R.string.book_detail_cloud_only)
        } else if (book.remoteFileName != null) {
            stringResource(R.string.book_detail_synced)
        } else {
            stringResource(R.string.book_detail_local)
        }
        InfoRow(storageLabel, storage, null)
        val importedLabel = stringResource(R.string.book_detail_imported)
        val createdAt = book.createdAt
        // Non-positive timestamps show "-"; other timestamps use the default locale's short
        // date-time format.
        val imported = if (createdAt <= 0L) "-" else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(createdAt))
        InfoRow(importedLabel, imported, null)
        val lastReadLabel = stringResource(R.string.book_detail_last_read)
        val lastReadTime = book.lastReadTime
        val lastRead = if (lastReadTime > 0L) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(lastReadTime)) else "-"
        InfoRow(lastReadLabel, lastRead, null)
        LocationRow(book.filePath)
    }
}

// Menu items for each option; the selected one gets a trailing check mark.
internal fun optionMenuContent(
    firstLabel: String,
    secondLabel: String,
    thirdLabel: String,
    fourthLabel: String,
    onSelect: (MenuOption) -> Unit,
    selected: MenuOption,
    expanded: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    for (option in MenuOption.entries) {
        // Labels follow entry order, so an enum with more than four entries throws while the menu
        // composes.
        val label = when (option.ordinal) {
            0 -> firstLabel
            1 -> secondLabel
            2 -> thirdLabel
            3 -> fourthLabel
            else -> throw NoWhenBranchMatchedException()
        }
        DropdownMenuItem(
            text = { Text(label, fontWeight = if (option == selected) FontWeight.SemiBold else FontWeight.Normal) },
            onClick = remember(onSelect, option) { { onSelect(option); expanded.value = false } },
            trailingIcon = if (option == selected) { { Icon(Icons.Filled.Check, contentDescription = null) } } else null
        )
    }
}
