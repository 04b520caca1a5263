/*
 * Robolectric tests for the settings screens: each builds a real activity, lets it settle, then
 * reads its texts or drives it by label. The feedback, diagnostic and sponsor tests open a Stub
 * from a script and save its url in the data store before the activity is built, so the screen
 * talks to it. Afterwards they read back what the Stub received. The diagnostic test first writes
 * a log line and raises a crash through CrashReporter, so the screen has a crash to send. Each
 * test begins with AppStart.freshProcess, so no state from an earlier test carries over.
 */
package com.alrevio.lumibooks.ui.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.startup.CrashReporter
import app.startup.MainActivityAction
import app.tts.pumpUntil
import com.alrevio.lumibooks.AppStart
import com.alrevio.lumibooks.EBookReaderApp
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SettingsPagesTest {
    @Before fun freshProcess() = AppStart.freshProcess()

    private val app get() = ApplicationProvider.getApplicationContext<EBookReaderApp>()

    /**
     * Depth-first search for the first WebView: a ViewGroup's children are tried in index order,
     * and null comes back when the tree holds none.
     */
    private fun webView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun termsLinkOpensTheBundledTermsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivityAction(main, 2)()
        // The started intent must name WebViewActivity, and that same intent builds the page, so
        // whatever it carries reaches the page.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        AppStart.settle(2)
        assertTrue(AppStart.texts(page).contains(page.getString(R.string.terms_of_service)))
        // The page's WebView must have loaded the terms asset, and the next assertion opens that
        // asset from the app's assets to check it holds the terms heading.
        assertEquals("file:///android_asset/terms.html", shadowOf(webView(page.window.decorView)).lastLoadedUrl)
        assertTrue(page.assets.open("terms.html").reader().readText().contains("<h1>Terms of Service</h1>"))
    }

    @Test
    fun feedbackIsSentToTheReportService() {
        Stub("report_service_stub.py").use { stub ->
            runBlocking { app.dataStoreManager.saveReportServiceUrl(stub.url) }
            val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            AppStart.settle(2)
            // The first field's text must arrive as the report's text and the second's as its
            // contact.
            page.type(0, "The sepia theme is too dark at night")
            page.type(1, "reader@example.org")
            page.click(page.getString(R.string.feedback_send))
            // The first report is read only after the page has begun finishing.
            pumpUntil { page.isFinishing }
            val report = stub.reports().getJSONObject(0)
            assertEquals("feedback", report.getString("kind"))
            assertEquals("The sepia theme is too dark at night", report.getString("text"))
            assertEquals("reader@example.org", report.getString("contact"))
        }
    }

    @Test
    fun diagnosticReportCarriesTheLastCrash() {
        // The parent directory is created first because writeText does not create it; one known
        // entry is written so the assertion below can tell that the crash was appended after it.
        val log = app.diagnosticsLogger().logFile.apply { parentFile!!.mkdirs(); writeText("{\"event\":\"shelf_opened\"}\n") }
        // uncaughtException is called directly rather than by throwing, so the test keeps running
        // after the crash is recorded.
        CrashReporter(app, null).uncaughtException(Thread.currentThread(), IllegalStateException("shelf came apart"))
        // The crash is added to the log; the entries before it stay.
        assertTrue(log.readText().startsWith("{\"event\":\"shelf_opened\"}\n{"))
        Stub("report_service_stub.py").use { stub ->
            runBlocking { app.dataStoreManager.saveReportServiceUrl(stub.url) }
            val page = Robolectric.buildActivity(DiagnosticActivity::class.java).setup().get()
            AppStart.settle(2)
            page.click(page.getString(R.string.diagnostic_previous_crash))
            page.click(page.getString(R.string.diagnostic_share))
            // The send label need not show at once after share, so it is polled with one settle
            // step per try.
            pumpUntil(step = { AppStart.settle(1) }) { page.getString(R.string.diagnostic_send) in AppStart.texts(page) }
            page.click(page.getString(R.string.diagnostic_send))
            // Exactly one report must arrive before its text is read.
            pumpUntil { stub.reports().length() == 1 }
            val text = stub.reports().getJSONObject(0).getString("text")
            // The text must start with the chosen description and carry a last crash section with
            // the exception message.
            assertTrue(text.startsWith("Description: " + page.getString(R.string.diagnostic_previous_crash)))
            assertTrue(text.contains("--- Last crash") && text.contains("shelf came apart"))
            // A saved report takes the crash record with it.
            assertFalse(File(app.filesDir, "diagnostics/last_crash.json").exists())
        }
    }

    @Test
    fun sponsorPageListsTheContributorsMostFirst() {
        // Contributors are written with 3 before 12, so the page has to sort them: the login with
        // 12 must come first.
        val data = File.createTempFile("contributors", ".json")
        data.writeText("""{"example-user/example-app": [{"login": "alice", "contributions": 3}, {"login": "bob", "contributions": 12}]}""")
        Stub("contributors_stub.py", "--data", data.path).use { stub ->
            runBlocking { app.dataStoreManager.saveContributorsApiUrl(stub.url) }
            val page = Robolectric.buildActivity(SponsorActivity::class.java).setup().get()
            // Polls with single settle steps until the list has rendered the second login.
            pumpUntil(step = { AppStart.settle(1) }) { "alice" in AppStart.texts(page) }
            val texts = AppStart.texts(page)
            assertTrue(texts.indexOf("bob") < texts.indexOf("alice"))
            // A count is the text right after its login, so 12 must follow the top entry.
            assertEquals("12", texts[texts.indexOf("bob") + 1])
        }
    }
}
