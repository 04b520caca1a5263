/*
 * Hosts the book details screen. It reads the book id from its intent and hands the activity and
 * the id to BookDetailsContent. settings() exposes the injected DataStoreManager.
 */
package com.alrevio.lumibooks.ui.bookshelf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.library.ui.BookDetailsContent
import app.startup.HiltActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import javax.inject.Inject
import text.BookUiState

/** A book's details: info, reading time, and its cover (picked, searched on the web, or removed). */
class BookDetailsActivity : HiltActivity(9) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    fun settings(): DataStoreManager = dataStoreManager

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped by BookUiState.wrap before the activity uses it.
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty id rather than null.
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID).orEmpty()
        setContent { BookDetailsContent(this, bookId) }
    }

    companion object {
        const val EXTRA_BOOK_ID = "bookId"

        /**
         * Writes the id under EXTRA_BOOK_ID, the same key onCreate reads.
         */
        fun openBookDetails(context: Context, bookId: String) {
            context.startActivity(Intent(context, BookDetailsActivity::class.java).putExtra(EXTRA_BOOK_ID, bookId))
        }
    }
}
