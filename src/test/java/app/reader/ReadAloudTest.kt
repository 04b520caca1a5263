/*
 * Robolectric tests that import a small TXT book, open the reader menu with a center tap and press
 * Listen. Most drive the platform text-to-speech through ShadowTextToSpeech; one points the AI
 * voice at a local speech stub instead. Each test starts from a fresh app process with the TTS and
 * toast shadows cleared, so the last TTS instance and the latest toast belong to that test alone.
 */
package app.reader

import android.speech.tts.TextToSpeech
import app.reader.ReaderTestSupport.app
import app.reader.ReaderTestSupport.click
import app.reader.ReaderTestSupport.import
import app.reader.ReaderTestSupport.open
import app.reader.ReaderTestSupport.readerView
import app.reader.ReaderTestSupport.tapCenter
import app.reader.ReaderTestSupport.viewModel
import app.reader.ReaderTestSupport.waitUntil
import app.tts.AiModel
import app.tts.SpeechStub
import app.tts.TestKeyStore
import app.tts.TtsState
import app.tts.pumpUntil
import com.alrevio.lumibooks.AppStart
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import tts.ExternalTtsSettings

/** Reading a TXT book aloud from the reader's menu, as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ReadAloudTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshProcess() {
        AppStart.freshProcess()
        ShadowTextToSpeech.reset()
        ShadowToast.reset()
    }

    private fun openBook(): android.app.Activity {
        // The book is written fresh in each test's temporary folder, then imported and opened by
        // its new id.
        val file = File(tmp.root, "harbour.txt").apply { writeText("Chapter 1\nThe sea was calm. The wind rose. Gulls cried.\n") }
        return open(import(file).id).get()
    }

    private fun listen(activity: android.app.Activity) {
        // The center tap shows the menu, which is where Listen is found.
        tapCenter(readerView(activity)!!)
        click(activity, "Listen")
    }

    @Test
    fun nextAndPreviousSentenceButtonsMoveTheReading() {
        val activity = openBook()
        listen(activity)
        waitUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The shadow engine never initialises by itself, so the test reports success to its
        // listener to let speaking begin.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        pumpUntil { shadowOf(tts).spokenTextList.isNotEmpty() }
        // The sentence never ends by itself: only the buttons move on.
        tts.setOnUtteranceProgressListener(null)
        // Each button press speaks one new utterance, so the spoken list grows by one per press:
        // 1, then 2, then 3.
        click(activity, "Next sentence")
        waitUntil { shadowOf(tts).spokenTextList.size == 2 }
        click(activity, "Previous sentence")
        waitUntil { shadowOf(tts).spokenTextList.size == 3 }
        // The first sentence of the page starts with the chapter's heading line.
        val first = "Chapter 1\nThe sea was calm."
        assertEquals(listOf(first, "The wind rose.", first), shadowOf(tts).spokenTextList.map { it.toString().trim() })
    }

    @Test
    fun listenBeforeThePageIsLaidOutSaysThePageIsNotReady() {
        val activity = openBook()
        tapCenter(readerView(activity)!!)
        // Invalidating the laid-out state leaves Listen with no page, so no TTS instance is ever
        // created.
        viewModel(activity).readerState.invalidate()
        click(activity, "Listen")
        assertEquals("Page not ready yet", ShadowToast.getTextOfLatestToast())
        assertEquals(null, ShadowTextToSpeech.getLastTextToSpeechInstance())
    }

    @Test
    fun aFailureOfTheAiVoiceIsShown() {
        TestKeyStore.install()
        // The stub accepts only right-key, while the app saves wrong-key. The request therefore
        // fails authentication, and the failure is shown in a toast.
        SpeechStub("right-key").use { stub ->
            runBlocking {
                // The external voice is enabled at the stub's URL and selected as the provider
                // before the book is opened.
                app.dataStoreManager.saveExternalTtsSettings(ExternalTtsSettings(enabled = true, baseUrl = stub.baseUrl, model = "tts-1", allowHttp = true, consentVersion = 1))
                app.dataStoreManager.saveTtsProviderSelection(AiModel.INSTANCE)
            }
            TtsState(app).saveApiKey("wrong-key")
            val activity = openBook()
            listen(activity)
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("External TTS authentication failed", ShadowToast.getTextOfLatestToast())
        }
    }
}
