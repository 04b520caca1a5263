/*
 * Tests TtsForegroundService's notification and the floating subtitle overlay, against a player
 * that reads through the shadow TextToSpeech. TtsTestApp takes the place of the Hilt application
 * component. When the service asks for its service component, the builder returns an injector that
 * calls the test's inject lambda, and setUp fills that lambda with the test's player, a
 * notification factory and the overlay controller. Each test starts reading before it creates the
 * service or the overlay's view. Removing the utterance listener then keeps the player on its
 * first sentence, so every check sees that sentence.
 */
package app.tts

import com.alrevio.lumibooks.AppStart
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.tts.overlay.PlaybackNotificationFactory
import app.tts.overlay.ServiceInjector
import app.tts.overlay.SubtitleOverlayController
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.service.TtsForegroundService
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowTextToSpeech

/** Stands in for the app's component: injects the service with the test's player. */
class TtsTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Assigned in setUp before any service is built; a service injected earlier would hit an
     * uninitialised lateinit and throw.
     */
    lateinit var inject: (TtsForegroundService) -> Unit

    /**
     * Hilt reaches the service component through this entry point. Each call of service() returns
     * the same builder, so every service gets an injector that forwards to inject.
     */
    override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            // The service argument is ignored, because build() makes a component that injects
            // whichever service is later passed to injectTtsForegroundService.
            override fun service(service: Service): ServiceComponentBuilder = this
            // Implementing ServiceInjector alongside ServiceComponent gives the built component
            // the injectTtsForegroundService method.
            override fun build(): ServiceComponent = object : ServiceComponent, ServiceInjector {
                override fun injectTtsForegroundService(service: TtsForegroundService) = inject(service)
            }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = TtsTestApp::class)
class TtsServiceTest {
    private lateinit var context: TtsTestApp
    private lateinit var player: TtsPlayer
    private lateinit var overlay: SubtitleOverlayController

    private val page = object : TtsPageProvider {
        override suspend fun synthesize(chapterIndex: Int, pageIndex: Int): TtsPageContent? =
            TtsPageContent(TtsPageLocation(0, 0), "First sentence. Second one.", null, null, 0, 27)

        override fun close() {}
    }

    @Before
    fun setUp() = runBlocking {
        AppStart.freshProcess()
        context = ApplicationProvider.getApplicationContext()
        val store = DataStoreManager(context)
        store.clearAll()
        // Clears the remembered engines, so the lookup in readFirstSentence finds this test's
        // engine.
        ShadowTextToSpeech.reset()
        player = TtsPlayer(VolumeController(context), PlaybackViewModel(context, store, TtsState(context), AudioCache(context)), PdfFilterLabel(), store)
        overlay = SubtitleOverlayController(context, store, player)
        // The service receives the very player the test drives, so its notification reflects that
        // player's state.
        context.inject = { service ->
            service.player = player
            service.notificationFactory = PlaybackNotificationFactory(context)
            service.subtitleOverlay = overlay
        }
    }

    /** Reading stays on the first sentence: the engine never reports its end. */
    private fun readFirstSentence() {
        player.play("book", "Book", page, TtsPageLocation(0, 0), 0)
        pumpUntil { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        pumpUntil { shadowOf(tts).spokenTextList.isNotEmpty() }
        // Without the listener the engine's end of the utterance never arrives, so currentSegment
        // stays on "First sentence.".
        tts.setOnUtteranceProgressListener(null)
    }

    @Test
    fun notificationFollowsReadingAndItsButtons() {
        readFirstSentence()
        // create() alone already posts the foreground notification with the book title and the
        // current sentence, as the next lines check.
        val controller = Robolectric.buildService(TtsForegroundService::class.java).create()
        val service = controller.get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals("Book", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("First sentence.", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        // Toggle while playing pauses. The notification is then posted again through
        // NotificationManager, and while paused its first action reads "Listen".
        controller.withIntent(Intent(TtsForegroundService.ACTION_TOGGLE)).startCommand(0, 1)
        pumpUntil { player.playbackState.value == PlaybackState.PAUSED }
        val manager = context.getSystemService(NotificationManager::class.java)
        pumpUntil { shadowOf(manager).getNotification(PlaybackNotificationFactory.NOTIFICATION_ID)?.actions?.first()?.title == "Listen" }
        // startId 2 follows the toggle's 1; the stop action leaves the player IDLE and makes the
        // service stop itself.
        controller.withIntent(Intent(TtsForegroundService.ACTION_STOP)).startCommand(0, 2)
        pumpUntil { shadowOf(service).isStoppedBySelf }
        assertEquals(PlaybackState.IDLE, player.playbackState.value)
    }

    @Test
    fun floatingSubtitleShowsTheSpokenSentence() {
        // Grants the draw-over-other-apps permission in the shadow settings before attach.
        ShadowSettings.setCanDrawOverlays(true)
        // The shadow window manager lists the views added to windows, which is where the subtitle
        // view ends up.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE))
        // attach runs before reading starts, so the overlay must pick up a sentence that begins
        // later.
        overlay.attach()
        readFirstSentence()
        pumpUntil { windows.views.isNotEmpty() }
        assertEquals("First sentence.", (windows.views.single() as TextView).text.toString())
        // Stopping the player removes the view while the overlay is still attached; detach
        // afterwards leaves no window behind.
        player.stop()
        pumpUntil { windows.views.isEmpty() }
        overlay.detach()
        assertTrue(windows.views.isEmpty())
    }
}
