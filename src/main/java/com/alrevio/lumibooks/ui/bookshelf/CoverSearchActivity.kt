/*
 * Shows the cover web search for one book as a Compose screen. onCreate reads the book id and
 * title extras, turning missing ones into empty strings. It then loads the appearance state once
 * through CurlPageState.load and resolves the dark flag from the system night bit at launch. The
 * theme, dark flag, id, title and the activity are passed to CoverSearchContent, so a later
 * night-mode change is not picked up by this instance.
 */
package com.alrevio.lumibooks.ui.bookshelf

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import app.library.ui.CoverSearchContent
import app.startup.HiltActivity
import text.BookUiState
import text.CurlPageState

/**
 * The cover web search of one book ("bookId"), starting with a search for its "title"; opened
 * through app.library.ui.openCoverSearch. Its theme is the appearance settings as mirrored for
 * the launch, read once.
 */
class CoverSearchActivity : HiltActivity(13) {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bookId = intent.getStringExtra(EXTRA_BOOK_ID).orEmpty()
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val state = CurlPageState.load(this)
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the other mode bits
        // cannot affect the comparison.
        val systemDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val darkTheme = state.isDark(systemDark)
        setContent { CoverSearchContent(state.theme, darkTheme, bookId, title, this) }
    }

    companion object {
        const val EXTRA_BOOK_ID = "bookId"
        const val EXTRA_TITLE = "title"
    }
}
