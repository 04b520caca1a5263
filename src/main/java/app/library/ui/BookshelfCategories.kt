package app.library.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.LibraryBooks
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.library.HomeUiState
import app.library.LibraryViewModel
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.BookFormat
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag

// The category screens' content: the categories (built-in ones, tags, folders) and the books of
// one category.

/** The favourite books. */
data class FavoritesSection(override val title: String) : Titled {
    override fun toString(): String = "Favorites(title=$title)"
}

/** The books of [category] in the library. */
fun categoryBooks(category: Titled, state: HomeUiState): List<Book> = when (category) {
    is AllBooksCategory -> state.books
    is EpubMobiSection -> state.books.filter { it.format == BookFormat.EPUB || it.format == BookFormat.MOBI }
    is PdfItem -> state.books.filter { it.format == BookFormat.PDF }
    is PlainTextTitle -> state.books.filter { it.format == BookFormat.TXT }
    is FavoritesSection -> state.books.filter { it.isFavorite }
    is TagItem -> state.bookTagLinks.filter { it.tagId == category.id }.mapTo(HashSet()) { it.bookId }.let { ids -> state.books.filter { it.id in ids } }
    is FolderItem -> state.bookFolderLinks.filter { it.folderId == category.id }.mapTo(HashSet()) { it.bookId }.let { ids -> state.books.filter { it.id in ids } }
    else -> emptyList()
}

/**
 * The categories: the built-in ones, "My tags" (with an edit mode that deletes tags) and the
 * folders ("Custom categories"). A category opens its books ([onCategoryClick]); a folder goes
 * back to the shelf inside it ([onFolderClick]).
 */
@Composable
fun LibraryScreen(
    onCategoryClick: (Any?) -> Unit,
    onFolderClick: (Any?) -> Unit,
    onFinish: () -> Unit,
    modifier: Modifier?,
    viewModel: LibraryViewModel = viewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val editing = remember { mutableStateOf(false) }
    val tagToDelete = remember { mutableStateOf<LibraryTag?>(null) }
    val builtIn = listOf(
        CategoryRowModel(AllBooksCategory(stringResource(R.string.bookshelf_all_books)), state.books.size, Icons.AutoMirrored.Filled.LibraryBooks),
        CategoryRowModel(EpubMobiSection(stringResource(R.string.bookshelf_category_epub_mobi)), 0, Icons.Filled.MenuBook),
        CategoryRowModel(PdfItem(stringResource(R.string.bookshelf_category_pdf)), 0, Icons.Filled.PictureAsPdf),
        CategoryRowModel(PlainTextTitle(stringResource(R.string.bookshelf_category_txt)), 0, Icons.Filled.Description),
        CategoryRowModel(FavoritesSection(stringResource(R.string.favorite)), 0, Icons.Filled.Favorite),
    ).map { it.copy(count = categoryBooks(it.target, state).size) }
    Column((modifier ?: Modifier).fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onFinish, size = 40.dp)
            Text(stringResource(R.string.bookshelf_categories), Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Bold)
            if (state.tags.isNotEmpty()) {
                Text(
                    stringResource(if (editing.value) R.string.done else R.string.edit),
                    Modifier.clip(CircleShape).clickable { editing.value = !editing.value }.padding(horizontal = 14.dp, vertical = 8.dp),
                    color = ThemeColors.textPrimary(), fontWeight = if (editing.value) FontWeight.SemiBold else null,
                    fontSize = if (editing.value) TextSizes.label else TextUnitUnspecified,
                )
            }
        }
        LazyColumn(
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(Dimens.screenPadding, 8.dp, Dimens.screenPadding, 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item { CategorySectionTitle(stringResource(R.string.bookshelf_builtin_categories)) }
            items(builtIn, key = { it.target.toString() }) { row ->
                CategoryChip(row.target.title, row.count, row.icon, false, { onCategoryClick(row.target) }, {})
            }
            item { CategorySectionTitle(stringResource(R.string.bookshelf_user_tags), Modifier.padding(top = 18.dp)) }
            if (state.tags.isEmpty()) {
                item {
                    Text(stringResource(R.string.no_tags), Modifier.padding(vertical = Dimens.spacing), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                }
            }
            items(state.tags, key = { "tag:" + it.id }) { tag ->
                val item = TagItem(tag.id, tag.name)
                CategoryChip(tag.name, categoryBooks(item, state).size, Icons.Filled.Label, editing.value, { onCategoryClick(item) }) {
                    tagToDelete.value = tag
                }
            }
            item { CategorySectionTitle(stringResource(R.string.bookshelf_custom_categories), Modifier.padding(top = 18.dp)) }
            val topFolders = state.folders.filter { it.parentId == null }
            if (topFolders.isEmpty()) {
                item {
                    Text(stringResource(R.string.no_custom_categories), Modifier.padding(vertical = Dimens.padding), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                }
            }
            items(topFolders, key = { "folder:" + it.id }) { folder: LibraryFolder ->
                CategoryChip(folder.name, categoryBooks(FolderItem(folder.id, folder.name), state).size, Icons.Filled.Folder, false, { onFolderClick(folder) }, {})
            }
        }
    }
    tagToDelete.value?.let { tag -> DeleteTagDialog(tag, state.tags, viewModel) { tagToDelete.value = null } }
}

private val TextUnitUnspecified = androidx.compose.ui.unit.TextUnit.Unspecified

@Composable
fun CategorySectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(title, modifier.padding(top = 4.dp, bottom = 2.dp), color = ThemeColors.textSecondary(), fontSize = TextSizes.label, fontWeight = FontWeight.Medium)
}

/** A category row: its icon, title and book count; in edit mode a delete button in place of the count. */
@Composable
fun CategoryChip(title: String, count: Int, icon: ImageVector, editing: Boolean, onClick: () -> Unit, onDelete: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(ThemeColors.surface()).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(36.dp).background(ThemeColors.accent().copy(alpha = 0.12f), CircleShape), contentAlignment = Alignment.Center) {
            Icon(icon, null, Modifier.size(20.dp), tint = ThemeColors.accent())
        }
        Spacer(Modifier.width(12.dp))
        Text(title, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.body, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (editing) {
            IconButton(Icons.Filled.Delete, stringResource(R.string.delete), onDelete, size = 36.dp, iconSize = 18.dp)
        } else {
            Text(stringResource(R.string.bookshelf_category_book_count, count), color = ThemeColors.textSecondary(), fontSize = 13.sp)
        }
    }
}

/** The books of one category, opened with [onOpenBook]; [onBack] leaves. */
@Composable
fun CategoryBooksScreen(viewModel: LibraryViewModel, category: Titled, onBack: () -> Unit, onOpenBook: (Book) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val books = categoryBooks(category, state)
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onBack, size = 40.dp)
            Column(Modifier.weight(1f)) {
                Text(category.title, color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(stringResource(R.string.bookshelf_category_book_count, books.size), color = ThemeColors.textSecondary(), fontSize = TextSizes.caption)
            }
        }
        LazyColumn(
            Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(14.dp, 8.dp, 14.dp, 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(books, key = { it.id }) { book ->
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(ThemeColors.surface()).clickable { onOpenBook(book) }.padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BookCover(book, Modifier.width(48.dp).size(48.dp, 66.dp), 8.dp)
                    Spacer(Modifier.width(14.dp))
                    Column(Modifier.weight(1f)) {
                        Text(book.title, color = ThemeColors.textPrimary(), fontSize = TextSizes.body, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        Text(book.author, color = ThemeColors.textSecondary(), fontSize = TextSizes.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
