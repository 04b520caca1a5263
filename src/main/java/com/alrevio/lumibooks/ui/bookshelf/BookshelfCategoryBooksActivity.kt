/*
 * Shows the books of one bookshelf category in a Compose screen backed by a LibraryViewModel. The
 * category is built lazily from the launch intent's extras. systemDarkMode is Compose state that
 * is set in onCreate and again on every configuration change, so the content recomposes when night
 * mode flips. The activity passes itself into BookshelfCategoryContent, which exposes settings,
 * category, systemDarkMode and openBook to the content. openBook does not show the book here: it
 * hands the book to MainActivity's reader.
 */
package com.alrevio.lumibooks.ui.bookshelf

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import app.library.LibraryViewModel
import app.library.ui.AllBooksCategory
import app.library.ui.BookshelfCategoryContent
import app.library.ui.EpubMobiSection
import app.library.ui.FavoritesSection
import app.library.ui.FolderItem
import app.library.ui.PdfItem
import app.library.ui.PlainTextTitle
import app.library.ui.TagItem
import app.library.ui.Titled
import app.startup.HiltActivity
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.Book
import javax.inject.Inject
import text.BookUiState

/**
 * The books of one category (extras "bookshelf_category_kind", "bookshelf_category_title" and, for
 * a tag or a folder, "bookshelf_category_tag_id" / "bookshelf_category_folder_id").
 */
class BookshelfCategoryBooksActivity : HiltActivity(12) {
    /**
     * Field-injected. Reading it before it has been set throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * A getter, not a copy: it reads dataStoreManager on every access, so it follows the same
     * lateinit rule.
     */
    val settings: DataStoreManager get() = dataStoreManager

    /** Whether the system is in night mode, which the "system" appearance follows. */
    val systemDarkMode = mutableStateOf(false)

    /** The category the extras name; an unknown kind lists every book. */
    val category: Titled by lazy {
        // A missing title extra becomes the empty string rather than null.
        val title = intent.getStringExtra("bookshelf_category_title").orEmpty()
        // A missing kind extra is null and falls to the else branch. A tag or folder kind with no
        // id extra still builds its item, with an empty id.
        when (intent.getStringExtra("bookshelf_category_kind")) {
            "epub_mobi" -> EpubMobiSection(title)
            "pdf" -> PdfItem(title)
            "txt" -> PlainTextTitle(title)
            "favorites" -> FavoritesSection(title)
            "tag" -> TagItem(intent.getStringExtra("bookshelf_category_tag_id").orEmpty(), title)
            "folder" -> FolderItem(intent.getStringExtra("bookshelf_category_folder_id").orEmpty(), title)
            else -> AllBooksCategory(title)
        }
    }

    /**
     * Installing the wrapped context here, before onCreate, means every resource lookup of the
     * activity goes through the context that BookUiState.wrap returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is seeded before setContent, so the first composition already sees the current
        // night mode rather than the false default.
        systemDarkMode.value = isNightMode(resources.configuration)
        // ViewModelProvider(this) returns the same LibraryViewModel across recreation of this
        // activity for a configuration change.
        val viewModel = ViewModelProvider(this)[LibraryViewModel::class.java]
        setContent { BookshelfCategoryContent(this, viewModel) }
    }

    /**
     * When this callback is delivered, updating the state lets the content recompose with the new
     * night mode without the activity being rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        systemDarkMode.value = isNightMode(newConfig)
    }

    /** Opens the book in the main screen's reader. */
    fun openBook(book: Book) {
        // The destination is "reader/" plus the book id, for example "reader/42" for id 42.
        // CLEAR_TOP with SINGLE_TOP finishes whatever sits above an existing MainActivity,
        // including this activity, and delivers the intent to that instance instead of creating a
        // new one.
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("open_destination", "reader/${book.id}")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
    }
}
