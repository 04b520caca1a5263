/*
 * Hosts the bookmarks and notes screen. Once the base context is wrapped by BookUiState.wrap,
 * onCreate sets BookNotesContent as the content, with fixed starting arguments.
 */
package com.alrevio.lumibooks.ui.bookshelf

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import app.library.ui.BookNotesContent
import app.startup.HiltActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import javax.inject.Inject
import text.BookUiState

/**
 * A book's bookmarks and notes, and their export. The book comes from the "bookId" extra, which
 * the view model reads from its saved state.
 */
class BookNotesActivity : HiltActivity(10) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    override fun attachBaseContext(newBase: Context) {
        // The wrapping happens in attachBaseContext, before onCreate, so the wrapped context is
        // already in place when the content is set.
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The openers pass only the book, so the screen starts on its first tab with no note picked.
        setContent { BookNotesContent(this, 0, null)() }
    }
}
