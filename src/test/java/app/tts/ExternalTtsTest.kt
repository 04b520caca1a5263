/*
 * Drives TtsPlayer against a local speech service that each test starts, and counts the audio
 * bytes the player hands to AudioTrack through a Robolectric listener. setUp wipes the data store
 * and the audio cache, installs the in-memory key store so TtsState can save the API key, and
 * builds a player with AiModel.INSTANCE as the selected provider. Each test saves external TTS
 * settings that point at the service's base URL and reads the one-sentence page to its end. It
 * then checks the byte count, the cached files or the player's last error.
 */
package app.tts

import com.alrevio.lumibooks.AppStart
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.DataStoreManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import tts.ExternalTtsSettings

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ExternalTtsTest {
    private lateinit var context: Context
    private lateinit var store: DataStoreManager
    private lateinit var cache: AudioCache
    private lateinit var player: TtsPlayer
    /**
     * Running total of PCM bytes written to any AudioTrack. JUnit makes a new instance per test,
     * so each test starts at 0, and reading the same page twice doubles the total.
     */
    private var played = 0L
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, audioData, _ -> played += audioData.size }

    /**
     * A single page at chapter 0, page 0, with null neighbours, so reading ends after its one
     * sentence; 12 is the length of "Hello there.".
     */
    private val page = object : TtsPageProvider {
        override suspend fun synthesize(chapterIndex: Int, pageIndex: Int): TtsPageContent? =
            TtsPageContent(TtsPageLocation(0, 0), "Hello there.", null, null, 0, 12)

        override fun close() {}
    }

    @Before
    fun setUp() = runBlocking {
        AppStart.freshProcess()
        context = ApplicationProvider.getApplicationContext()
        // Must run before TtsState is built, because saving the API key goes through the key
        // store.
        TestKeyStore.install()
        store = DataStoreManager(context)
        store.clearAll()
        store.saveTtsProviderSelection(AiModel.INSTANCE)
        cache = AudioCache(context)
        cache.purge()
        val keys = TtsState(context)
        keys.saveApiKey("test-key")
        player = TtsPlayer(VolumeController(context), PlaybackViewModel(context, store, keys, cache), PdfFilterLabel(), store)
        ShadowAudioTrack.addAudioDataListener(listener)
    }

    /**
     * allowHttp is set because the service's base URL is plain http.
     */
    private fun useService(baseUrl: String) = runBlocking {
        store.saveExternalTtsSettings(ExternalTtsSettings(enabled = true, baseUrl = baseUrl, model = "tts-1", voice = "en", allowHttp = true))
    }

    /**
     * Waits first for PLAYING and then for IDLE, so the call returns only once reading has ended.
     * The refused-key test relies on reading also reaching IDLE when it stops on an error.
     */
    private fun readPage() {
        player.play("book", "Book", page, TtsPageLocation(0, 0), 0)
        pumpUntil { player.playbackState.value == PlaybackState.PLAYING }
        pumpUntil { player.playbackState.value == PlaybackState.IDLE }
    }

    @Test
    fun speechComesFromTheServiceOnceAndFromTheCacheAfter() {
        SpeechStub("test-key").use { stub ->
            useService(stub.baseUrl)
            readPage()
        }
        assertNull(player.lastError)
        val first = played
        // espeak-ng speaks "Hello there." for well over half a second: 24,000 samples of 2 bytes a second.
        assertTrue(first > 24_000)
        // Exactly one .pcm file is expected, and its length equals the bytes played, so the cache
        // holds the sentence's audio exactly as it was written.
        val cached = java.io.File(context.cacheDir, "external_tts_audio").listFiles()!!.filter { it.extension == "pcm" }
        assertEquals(listOf(first), cached.map { it.length() })
        // The service is gone: the same sentence plays again from the cache.
        readPage()
        assertNull(player.lastError)
        assertEquals(2 * first, played)
    }

    @Test
    fun mimoSpeechComesInItsChatCompletionAnswer() {
        SpeechStub("test-key").use { stub ->
            runBlocking {
                // Same stub and key as the first test; only the protocol and model change, and no
                // voice is given.
                store.saveExternalTtsSettings(ExternalTtsSettings(enabled = true, protocol = BookSource.MIMO_CHAT, baseUrl = stub.baseUrl, model = "mimo-v2.5-tts", allowHttp = true))
            }
            readPage()
        }
        assertNull(player.lastError)
        assertTrue(played > 24_000)
    }

    @Test
    fun refusedKeyStopsReadingWithTheError() {
        SpeechStub("another-key").use { stub ->
            useService(stub.baseUrl)
            readPage()
        }
        // A refused key ends reading with the error kept in lastError and nothing written to
        // AudioTrack.
        assertEquals(UnauthorizedException.INSTANCE, player.lastError)
        assertEquals(0L, played)
    }
}
