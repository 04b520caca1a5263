/*
 * Checks DataStoreManager in several areas. It tests how margin edits and reader theme suites keep
 * derived settings in step and that per-book keys stay apart. It tests which preferences are
 * exported and applied across devices. It also tests how startup screen and external TTS resume
 * values are normalised and stored. Each test gets a fresh store that setUp clears, so values
 * saved by one test are not seen by the next.
 */
package com.alrevio.lumibooks.data.local

import com.alrevio.lumibooks.AppStart
import androidx.test.core.app.ApplicationProvider
import app.ebook.RenderMode
import com.alrevio.lumibooks.data.backup.PortablePreference
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreManagerTest {
    /**
     * lateinit because the store is built in setUp, after AppStart.freshProcess has run.
     */
    private lateinit var store: DataStoreManager

    @Before
    fun setUp() = runBlocking {
        AppStart.freshProcess()
        store = DataStoreManager(ApplicationProvider.getApplicationContext())
        store.clearAll()
    }

    @Test
    fun marginEditKeepsAverageAndActiveSuiteInStep() = runBlocking {
        store.ensureReaderMigrations()
        store.saveMarginLeft(20f)
        val prefs = store.readerPreferences("b").first()
        assertEquals(20f, prefs.marginL)
        // Saving only the left margin of 20 leaves the right margin at 38, and marginHoriz reports
        // their mean, (20 + 38) / 2 = 29.
        assertEquals(38f, prefs.marginR)
        assertEquals(29f, store.marginHoriz.first())
        val active = prefs.readerThemeSuiteState.suites.first { it.id == prefs.readerThemeSuiteState.activeSuiteId }
        // The new left margin is written into the active suite's settings as well.
        assertEquals(20f, active.settings.marginLeft)
    }

    @Test
    fun switchingSuiteAppliesItsSettings() = runBlocking {
        val night = ReaderThemeSuites.defaults().first { it.id == "night" }
        // Saving a night suite with font size 22 leaves the current font size at 16; the suite's
        // size takes effect only once the suite becomes active.
        store.saveReaderThemeSuiteState(listOf(night.copy(settings = night.settings.copy(fontSize = 22f))), "night", false)
        assertEquals(16f, store.fontSize.first())
        store.setActiveReaderThemeSuite("night")
        assertEquals(22f, store.fontSize.first())
        // Activating the suite also sets readerTheme to the suite's id.
        assertEquals("night", store.readerTheme.first())
        // An unknown id falls back to the day suite.
        store.setActiveReaderThemeSuite("gone")
        assertEquals("day", store.readerThemeSuiteState.first().activeSuiteId)
    }

    @Test
    fun perBookKeysStayWithTheirBook() = runBlocking {
        store.saveUseEpubCss("a", true)
        // A blank rule selection reads back as auto.
        store.saveTxtTocRuleSelection("a", " ")
        // Turning on EPUB CSS for book a switches only that book to BOOK_LAYOUT; book b keeps
        // READER_LAYOUT.
        assertEquals(RenderMode.BOOK_LAYOUT, store.readerPreferences("a").first().epubRenderMode)
        assertEquals(RenderMode.READER_LAYOUT, store.readerPreferences("b").first().epubRenderMode)
        assertEquals("auto", store.txtTocRuleSelection("a").first())
        store.saveRenderMode("a", RenderMode.READER_LAYOUT)
        assertEquals(RenderMode.READER_LAYOUT, store.renderMode("a").first())
    }

    @Test
    fun portablePreferencesTravelAndSkipDeviceSettings() = runBlocking {
        store.saveFontSize(20f)
        store.saveReaderTextColor(0xFF102030.toInt())
        store.saveWebdavSyncMode("manual")
        val first = store.exportPortablePreferences("phone", now = 100L)
        // The WebDAV sync mode is a device setting and is left out of the export.
        assertTrue(first.none { it.key == DataStoreManager.WEBDAV_SYNC_MODE.name })
        // An unchanged value keeps the time and device of its last change.
        val fontSize = store.exportPortablePreferences("tablet", now = 200L).first { it.key == DataStoreManager.FONT_SIZE.name }
        assertEquals(100L to "phone", fontSize.updatedAt to fontSize.deviceId)

        // Clearing the colour is exported as an entry with deleted set, so the removal carries
        // over too.
        store.saveReaderTextColor(null)
        store.saveFontSize(21f)
        val changed = store.exportPortablePreferences("tablet", now = 300L)
        assertEquals(300L, changed.first { it.key == DataStoreManager.FONT_SIZE.name }.updatedAt)
        assertTrue(changed.first { it.key == DataStoreManager.READER_TEXT_COLOR.name }.deleted)

        store.clearAll()
        store.saveReaderTextColor(5)
        val foreign = PortablePreference(DataStoreManager.WEBDAV_SYNC_MODE.name, "string", "manual", 300L, "tablet", false)
        // The deleted entry removes the local colour 5 and the font size becomes 21, while the
        // incoming WebDAV sync mode is ignored and the default auto stays.
        store.applyPortablePreferences(changed + foreign)
        assertEquals(21f, store.fontSize.first())
        assertNull(store.readerTextColor.first())
        assertEquals("auto", store.webdavConfig.first().syncMode)
    }

    @Test
    fun startupScreenIsNormalised() = runBlocking {
        store.saveStartupScreen("settings")
        // An unknown screen name falls back to home; a known one is kept.
        assertEquals("home", store.startupScreen.first())
        store.saveStartupScreen("bookshelf")
        assertEquals("bookshelf", store.startupScreen.first())
        assertEquals("home", DataStoreManager.normalizeStartupScreen(null))
    }

    @Test
    fun externalTtsResumeBelongsToItsBook() = runBlocking {
        store.saveExternalTtsResumePosition(tts.ResumePosition("a", 2, 3, 40, 1, "text", null, 500L))
        // The stored position is found only under its own book id.
        assertEquals(40, store.externalTtsResumePosition("a").first()?.startOffset)
        assertNull(store.externalTtsResumePosition("b").first())
        // Malformed JSON parses to null instead of throwing.
        assertNull(store.parseResumePosition("{bad", "a"))
        store.clearExternalTtsResumePosition("a")
        assertNull(store.externalTtsResumePosition("a").first())
    }
}
