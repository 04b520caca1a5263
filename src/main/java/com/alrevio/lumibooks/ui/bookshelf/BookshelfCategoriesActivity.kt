/*
 * Hosts the categories screen and keeps systemDarkMode, a Compose state, in step with the system's
 * night mode, so the content can recompose when that mode changes. isNightMode reads the mode from
 * a Configuration.
 */
package com.alrevio.lumibooks.ui.bookshelf

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.library.ui.BookshelfCategoriesContent
import app.startup.HiltActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import javax.inject.Inject
import text.BookUiState

/** The bookshelf's categories: the built-in ones, the tags and the folders. */
class BookshelfCategoriesActivity : HiltActivity(11) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /** Whether the system is in night mode, which the "system" appearance follows. */
    val systemDarkMode = mutableStateOf(false)

    fun settings(): DataStoreManager = dataStoreManager

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContent, so the first composition already sees the right value.
        systemDarkMode.value = isNightMode(resources.configuration)
        setContent { BookshelfCategoriesContent(this) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Because this is a Compose state, content that reads it redraws when the value flips.
        systemDarkMode.value = isNightMode(newConfig)
    }
}

/**
 * Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES gives true; NO and UNDEFINED both
 * give false.
 */
internal fun isNightMode(configuration: Configuration): Boolean =
    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
