package com.alrevio.lumibooks.ui.settings

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.tts.pumpUntil
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ReaderSettingsPreviewTest {
    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()

    private fun storedSepia() = runBlocking { app.dataStoreManager.readerThemeSuiteState.first() }.suites.single { it.id == "sepia" }.settings

    @Test
    fun editingASuiteFromTheListChangesTheStoredSuite() {
        val intent = Intent(app, ReaderSettingsPreviewActivity::class.java).putExtra("mode", "themes")
        val page = Robolectric.buildActivity(ReaderSettingsPreviewActivity::class.java, intent).setup().get()
        AppStart.settle(2)
        val names = listOf(R.string.theme_suite_day_name, R.string.theme_suite_sepia_name, R.string.theme_suite_green_name, R.string.theme_suite_night_name)
            .map { page.getString(it) }
        assertTrue(AppStart.texts(page).containsAll(names + page.getString(R.string.reader_theme_suites)))

        page.click(page.getString(R.string.theme_suite_sepia_name))
        page.click(page.getString(R.string.reader_text_settings))
        // The first slider of the text panel is the font size.
        page.slide(0, 22f)
        pumpUntil(step = { AppStart.settle(1) }) { storedSepia().fontSize == 22f }

        page.click(page.getString(R.string.reader_background_settings))
        page.click(page.getString(R.string.theme_suite_night_name))
        pumpUntil(step = { AppStart.settle(1) }) { storedSepia().backgroundColorSelection == "night" }
        assertEquals("night", storedSepia().backgroundSelection)
        assertEquals(22f, storedSepia().fontSize)
    }
}
