/*
 * Runs the startup checks of MainActivity and of the About settings screen against a JSON config
 * served by ConfigStub, whose baseUrl is written into configBaseUrl. Before each test, the process
 * and the stored answers are reset; afterwards the app is closed and configBaseUrl is restored
 * from a system property. Each test waits until the latest dialog shows a text, clicks its buttons
 * and reads the datastore flows to check what was stored. The dialogs come in a fixed order: app
 * update, then notice, then changed policy.
 */
package app.startup

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.text.configBaseUrl
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.ui.settings.DetailActivity
import com.alrevio.lumibooks.ui.welcome.StartupTestSupport.ConfigStub
import com.alrevio.lumibooks.ui.welcome.StartupTestSupport.click
import com.alrevio.lumibooks.ui.welcome.StartupTestSupport.root
import com.alrevio.lumibooks.ui.welcome.StartupTestSupport.texts
import com.alrevio.lumibooks.ui.welcome.StartupTestSupport.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The startup checks against the config stand-in: the update, notice and policy dialogs and what their actions store. */
@RunWith(RobolectricTestRunner::class)
class StartupChecksTest {
    private val store get() = ApplicationProvider.getApplicationContext<EBookReaderApp>().dataStoreManager
    /**
     * A new id per test instance, so no acknowledgement stored under an earlier id can match this
     * notice.
     */
    private val noticeId = "notice-${System.nanoTime()}"

    @Before
    fun nothingRecorded() = runBlocking {
        AppStart.freshProcess()
        // With no ignored update and both policies at version 1, the config's terms_version 2
        // counts as changed while privacy_version 1 does not.
        store.ignoreAppUpdate(0L)
        store.saveAcceptedTermsVersion(1)
        store.saveAcceptedPrivacyVersion(1)
    }

    @After
    fun leaveTheApp() {
        AppStart.close()
        // Throws in teardown when the system property is not set.
        configBaseUrl = System.getProperty("lumibooks.config.base_url")!!
    }

    /**
     * Latest version code 900; force defaults to 0 and terms to 2. The forced test passes 901 and
     * the decline test passes terms 3.
     */
    private fun config(notice: String, force: Int = 0, terms: Int = 2) = """
        {"update": {"latest_version_name": "9.0", "latest_version_code": 900, "force_update_below_version_code": $force,
                    "title": "LumiBooks 9", "message": "Faster pages", "download_url": "https://example.org/lumibooks.apk"},
         "notice": {"id": "$notice", "title": "Maintenance", "message": "Sync pauses tonight."},
         "terms_version": $terms, "privacy_version": 1}
    """

    /**
     * Throws when no dialog has been shown yet.
     */
    private fun dialog() = root(ShadowDialog.getLatestDialog().window!!)

    /**
     * Gives false, without throwing, while no dialog exists or the latest one is closed.
     */
    private fun showing(text: String) = ShadowDialog.getLatestDialog()?.isShowing == true && text in texts(dialog())

    @Test
    fun updateNoticeAndPolicyChangeAreOfferedInTurnAndTheirAnswersKeepThemAway() {
        ConfigStub(config(noticeId)).use { stub ->
            configBaseUrl = stub.baseUrl
            AppStart.launch()
            waitFor { showing("LumiBooks 9") }
            assertTrue(texts(dialog()).containsAll(listOf("Faster pages", "Later", "Skip this version")))
            // Skipping stores 900 as the ignored version code. Each answer must bring up the next
            // dialog at once, which the checks after each click assert.
            click(dialog(), "Skip this version")
            assertTrue(showing("Sync pauses tonight."))
            click(dialog(), "Got it")
            assertTrue(showing("Terms of Service updated"))
            click(dialog(), "Accept")
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            runBlocking {
                assertEquals(900L, store.ignoredAppUpdateVersionCode.first())
                assertTrue(noticeId in store.acknowledgedNoticeIds.first())
                assertEquals(2, store.acceptedTermsVersion.first())
                assertEquals(1, store.acceptedPrivacyVersion.first())
            }
            // At the next start only a new notice is offered: the skipped version and the accepted terms stay away.
            stub.serve(config("$noticeId-2"))
            // A second launch in the same test serves a new notice id, so only that notice is new.
            val main = AppStart.launch().get() as MainActivity
            waitFor { showing("Sync pauses tonight.") }
            // No update is pending, because 900 was skipped.
            assertNull(main.pendingAppUpdate.value)
            click(dialog(), "Got it")
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun forcedUpdateOpensItsDownloadAndStays() {
        // 901 is above the latest code of 900, so the update is forced.
        ConfigStub(config(noticeId, force = 901)).use { stub ->
            configBaseUrl = stub.baseUrl
            val main = AppStart.launch().get()
            waitFor { showing("Download new version") }
            // A forced update offers no way to defer it.
            assertFalse("Later" in texts(dialog()))
            click(dialog(), "Download new version")
            // nextStartedActivity takes the intent the click started; it must be a plain VIEW of
            // the download URL.
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://example.org/lumibooks.apk", opened.dataString)
            // The forced dialog stays open after the download is opened.
            assertTrue(showing("Download new version"))
        }
    }

    @Test
    fun settingsUpdateCheckAsksForTheChangedTermsAndThenKnowsThemAccepted() {
        ConfigStub(config(noticeId)).use { stub ->
            configBaseUrl = stub.baseUrl
            val intent = Intent(ApplicationProvider.getApplicationContext(), DetailActivity::class.java).putExtra("category", "about")
            val controller = Robolectric.buildActivity(DetailActivity::class.java, intent).setup()
            val about = controller.get()
            AppStart.settle()
            // The version row is found by its prefix, since the rest of the text depends on the
            // build.
            val version = texts(root(about.window)).first { it.startsWith("Version") }
            // Clicking the version row runs the check on demand; changed terms are asked first,
            // before the update.
            click(root(about.window), version)
            waitFor { showing("Terms of Service updated") }
            click(dialog(), "Accept")
            runBlocking { assertEquals(2, store.acceptedTermsVersion.first()) }
            // The next check finds only the app update; the terms stay accepted.
            click(root(about.window), version)
            waitFor { showing("LumiBooks 9") }
            click(dialog(), "Later")
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            // Closes the activity before the stub is closed by use.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun settingsUpdateCheckFindsNoUpdateWhenTheLatestIsThisVersion() {
        // A minimal config whose latest code is 1 and whose policy versions equal the stored 1, so
        // there is nothing to offer.
        ConfigStub("""{"update": {"latest_version_name": "1.0", "latest_version_code": 1}, "terms_version": 1, "privacy_version": 1}""").use { stub ->
            configBaseUrl = stub.baseUrl
            val intent = Intent(ApplicationProvider.getApplicationContext(), DetailActivity::class.java).putExtra("category", "about")
            val controller = Robolectric.buildActivity(DetailActivity::class.java, intent).setup()
            AppStart.settle()
            click(root(controller.get().window), "Version 1.0")
            waitFor { ShadowToast.getTextOfLatestToast() == "You have the latest version" }
            // Safe-call, because no dialog may have been created at all.
            assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun decliningChangedTermsClosesTheApp() {
        // The update and the notice are answered beforehand, so only the terms dialog appears.
        runBlocking { store.ignoreAppUpdate(900L); store.acknowledgeNotice(noticeId) }
        ConfigStub(config(noticeId, terms = 3)).use { stub ->
            configBaseUrl = stub.baseUrl
            val main = AppStart.launch().get()
            waitFor { showing("Terms of Service updated") }
            click(dialog(), "Decline")
            // Declining finishes the activity and leaves the accepted terms version at 1.
            assertTrue(main.isFinishing)
            runBlocking { assertEquals(1, store.acceptedTermsVersion.first()) }
        }
    }
}
