/*
 * Exercises TtsPlayer with the system TextToSpeech engine, using Robolectric's ShadowTextToSpeech.
 * The two-page book lets a test follow how text is split into sentences, the chapter offsets that
 * currentSegment reports for highlighting, and the page-turn request the player emits when it
 * moves on to page 1. startSystemEngine begins playback and then answers the engine's init
 * callback with SUCCESS itself. The sleep-timer test removes the utterance listener so that one
 * sentence never finishes, which leaves the timer as the only thing that can end reading.
 */
package app.tts

import com.alrevio.lumibooks.AppStart
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.DataStoreManager
import java.time.Duration
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TtsPlayerTest {
    private lateinit var store: DataStoreManager
    private lateinit var player: TtsPlayer

    /** Two pages of chapter 0; the second starts at character 33 of the chapter. */
    private val book = object : TtsPageProvider {
        override suspend fun synthesize(chapterIndex: Int, pageIndex: Int): TtsPageContent? = when (pageIndex) {
            // Offsets are chapter positions, not page positions, so highlights on page 1 continue
            // from 33 instead of restarting at 0.
            0 -> TtsPageContent(TtsPageLocation(0, 0), "First sentence. Second one here.", null, TtsPageLocation(0, 1), 0, 32)
            1 -> TtsPageContent(TtsPageLocation(0, 1), "Third sentence.", TtsPageLocation(0, 0), null, 33, 48)
            else -> null
        }

        override fun close() {}
    }

    @Before
    fun setUp() = runBlocking {
        AppStart.freshProcess()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        store = DataStoreManager(context)
        store.clearAll()
        // Clears the instances the shadow remembers, so getLastTextToSpeechInstance returns the
        // engine created by this test's player.
        ShadowTextToSpeech.reset()
        player = TtsPlayer(VolumeController(context), PlaybackViewModel(context, store, TtsState(context), AudioCache(context)), PdfFilterLabel(), store)
    }

    /** Starts reading and answers the engine's start-up as a ready engine. */
    private fun startSystemEngine(): TextToSpeech {
        player.play("book", "Book", book, TtsPageLocation(0, 0), 0)
        // The engine appears only after play has run on the looper, so the test waits for it
        // before answering init.
        pumpUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        return tts
    }

    @Test
    fun systemEngineSpeaksSentenceBySentenceAndMovesTheHighlight() {
        val turns = mutableListOf<TtsPageTurnRequest>()
        val seen = mutableListOf<SpeechSegment>()
        // launchCollect starts UNDISPATCHED, so the collector is subscribed before play runs and
        // cannot miss the page-turn request.
        val collector = player.scope.launchCollect(player.pageTurnRequests) { turns += it }
        val tts = startSystemEngine()
        // step records each distinct currentSegment while the looper runs, because only that
        // history shows the highlight moving. "First sentence." covers 0 to 15; the space is
        // skipped, so "Second one here." covers 16 to 32.
        pumpUntil(step = { player.currentSegment.value?.let { if (seen.lastOrNull() != it) seen += it } }) {
            player.playbackState.value == PlaybackState.IDLE && shadowOf(tts).spokenTextList.size == 3
        }
        collector.cancel()
        assertEquals(listOf("First sentence.", "Second one here.", "Third sentence."), shadowOf(tts).spokenTextList)
        assertEquals(
            listOf(0 to 15, 16 to 32, 33 to 48),
            seen.map { it.startOffset to it.endOffset },
        )
        // The player turned the reader to the second page itself.
        assertEquals(listOf(TtsPageLocation(0, 1)), turns.map { it.location })
    }

    @Test
    fun sleepTimerStopsReading() {
        val tts = startSystemEngine()
        pumpUntil { shadowOf(tts).spokenTextList.isNotEmpty() }
        // The sentence never ends, as a long one would not within the test.
        tts.setOnUtteranceProgressListener(null)
        // A one-minute timer. After 30 seconds of main-looper time reading still plays with 30,000
        // ms left. After 31 more seconds, 61 have passed, so reading must have stopped.
        player.setSleepTimer(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(PlaybackState.PLAYING, player.playbackState.value)
        assertEquals(30_000L, player.sleepTimerRemaining.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        pumpUntil { player.playbackState.value == PlaybackState.IDLE }
        // Stopping goes through the engine: isStopped shows that stop was called on it, and only
        // the first sentence was ever sent to it.
        assertTrue(shadowOf(tts).isStopped)
        assertNull(player.sleepTimerRemaining.value)
        assertEquals(1, shadowOf(tts).spokenTextList.size)
    }
}
