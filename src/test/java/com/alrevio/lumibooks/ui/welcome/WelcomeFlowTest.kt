/*
 * Robolectric tests of the first-run welcome flow: its pages, the consent choice, a language
 * switch that recreates the activity, and what a later start opens. Before each test the process
 * is made fresh and the package info gets a fixed first install time. The language is set to
 * system and the language setup is marked not done. Screens are driven by visible labels through
 * StartupTestSupport.click. Results are checked on screen and in the data store, which keeps the
 * install time whose welcome was completed.
 */
package com.alrevio.lumibooks.ui.welcome

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.reader.ReaderTestSupport
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeFlowTest {
    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()
    private val store get() = app.dataStoreManager
    /**
     * Read once per test instance and set as firstInstallTime; accepting must save exactly this
     * value, and declining must not.
     */
    private val installTime = System.currentTimeMillis()

    /** A new install: none of its starts has completed the welcome yet. */
    @Before
    fun newInstall() {
        AppStart.freshProcess()
        // The shadow's stored package info is changed in place, so the app reads this install
        // time.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = installTime
        runBlocking {
            store.saveAppLanguage("system")
            store.saveWelcomeLanguageSetupCompleted(false)
        }
    }

    @After
    fun leaveTheApp() = AppStart.close()

    /**
     * The semantics root is taken afresh on every call, so a click always reads the window's
     * current screen.
     */
    private fun click(activity: Activity, label: String) = StartupTestSupport.click(StartupTestSupport.root(activity.window), label)

    @Test
    fun firstStartGoesThroughTheWelcomePagesAndTheConsentToTheMainScreen() {
        val welcome = AppStart.launch(firstStart = true).get()
        assertTrue(welcome is WelcomeActivity)
        click(welcome, "Get started")
        assertTrue("English" in AppStart.texts(welcome))
        click(welcome, "Next")
        assertTrue(AppStart.texts(welcome).containsAll(listOf("Privacy", "Terms of Service", "Accept", "Decline")))
        click(welcome, "Accept")
        assertTrue(welcome.isFinishing)
        // Accepting must finish the welcome and start MainActivity next.
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        runBlocking {
            assertEquals(installTime, store.completedWelcomeInstallTime.first())
            // The system choice saved in setup ends as en once the flow is accepted.
            assertEquals("en", store.appLanguage.first())
            assertTrue(store.hasCompletedWelcomeLanguageSetup.first())
        }
    }

    @Test
    fun theConsentPanelsOpenTheirTextWhenTapped() {
        val welcome = AppStart.launch(firstStart = true).get()
        click(welcome, "Get started")
        click(welcome, "Next")
        // This text is shown only while the Privacy panel is open: a first tap opens it and a
        // second closes it.
        val privacy = "Your books, notes and reading data stay on your device unless you turn on sync or online services."
        assertFalse(privacy in AppStart.texts(welcome))
        click(welcome, "Privacy")
        assertTrue(privacy in AppStart.texts(welcome))
        click(welcome, "Privacy")
        assertFalse(privacy in AppStart.texts(welcome))
    }

    @Test
    fun anotherLanguageRecreatesTheWelcomeInItWithoutTheLanguageSetup() {
        val controller = AppStart.launch(firstStart = true)
        click(controller.get(), "Get started")
        click(controller.get(), "日本語")
        click(controller.get(), "Next")
        // After Next, controller.get() returns the recreated instance, whose configuration must
        // carry the chosen locale.
        val recreated = controller.get()
        assertEquals("ja", recreated.resources.configuration.locales[0].language)
        runBlocking { assertEquals("ja", store.appLanguage.first()) }
        // The page kept across the recreation is the consent, in Japanese; back leads to the introduction, not the language setup.
        ReaderTestSupport.waitUntil { "同意する" in AppStart.texts(recreated) }
        (recreated as WelcomeActivity).onBackPressedDispatcher.onBackPressed()
        // Settling lets the back navigation recompose before the texts are read.
        AppStart.settle()
        assertTrue("はじめる" in AppStart.texts(recreated))
        click(recreated, "はじめる")
        assertTrue("同意する" in AppStart.texts(recreated))
    }

    @Test
    fun decliningTheConsentDoesNotGoOn() {
        val welcome = AppStart.launch(firstStart = true).get()
        click(welcome, "Get started")
        click(welcome, "Next")
        click(welcome, "Decline")
        assertTrue(welcome.isFinishing)
        assertNull(shadowOf(welcome).nextStartedActivity)
        // Declining must leave the saved install time different from installTime.
        runBlocking { assertNotEquals(installTime, store.completedWelcomeInstallTime.first()) }
        // The next start asks again.
        assertTrue(AppStart.launch(firstStart = true).get() is WelcomeActivity)
    }

    @Test
    fun laterStartGoesStraightToTheStartupScreen() {
        // Saved before launch; startRoute then reads the chosen tab back from the saved navigation
        // state.
        runBlocking { store.saveStartupScreen("bookshelf") }
        val main = AppStart.launch()
        assertTrue(main.get() is MainActivity)
        assertEquals("bookshelf", StartupTestSupport.startRoute(main))
        // Back to the default for the tests after this one (the data store outlives the test's app), settled
        // so the main screen's answer to it doesn't outlast the test either.
        runBlocking { store.saveStartupScreen("home") }
        AppStart.settle()
    }
}
