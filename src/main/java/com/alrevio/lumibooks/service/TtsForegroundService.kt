/*
 * Runs as a started service that puts itself in the foreground on creation. It then follows the
 * player's state and current segment to keep the notification up to date. The player, notification
 * factory and subtitle overlay are injected in onCreate before anything uses them. The overlay is
 * attached in onCreate and detached in onDestroy. Notification actions arrive as intents through
 * onStartCommand and are forwarded to the player.
 */
package com.alrevio.lumibooks.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.tts.PlaybackState
import app.tts.TtsPlayer
import app.tts.overlay.PlaybackNotificationFactory
import app.tts.overlay.ServiceInjector
import app.tts.overlay.SubtitleOverlayController
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Keeps reading aloud alive in the background: a foreground service with the playback
 * notification, and the floating subtitle while it runs; it ends once the player is idle.
 */
class TtsForegroundService : Service() {
    /**
     * These are set by the injector in onCreate; reading them before that throws.
     */
    lateinit var player: TtsPlayer
    lateinit var notificationFactory: PlaybackNotificationFactory
    lateinit var subtitleOverlay: SubtitleOverlayController

    /**
     * Main.immediate keeps state collection on the main thread, and SupervisorJob stops one failed
     * child from cancelling the rest. The scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as ServiceInjector).injectTtsForegroundService(this)
        super.onCreate()
        notificationFactory.createChannel()
        // Built from the player's current values so that startForeground can be called at once. A
        // service started with startForegroundService must call it soon after starting.
        val notification = notificationFactory.build(player.bookTitle.value, player.currentSegment.value?.text, player.playbackState.value)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, the foreground type is given as media playback.
            startForeground(PlaybackNotificationFactory.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            startForeground(PlaybackNotificationFactory.NOTIFICATION_ID, notification)
        }
        subtitleOverlay.attach()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        scope.launch {
            // Stays false until the first non-idle state, so an IDLE seen before playback begins
            // does not stop the service.
            var started = false
            // The state and the sentence together make the notification; idle after playing ends
            // the service.
            combine(player.playbackState, player.currentSegment) { state, segment -> state to segment?.text }
                .collect { (state, text) ->
                    if (state == PlaybackState.IDLE) {
                        // For example, with states IDLE, PLAYING, IDLE, the first is ignored, the
                        // second shows the notification and the third calls stopSelf.
                        if (started) stopSelf()
                        return@collect
                    }
                    started = true
                    // Posting with the same id replaces the notification that startForeground
                    // showed.
                    manager.notify(PlaybackNotificationFactory.NOTIFICATION_ID, notificationFactory.build(player.bookTitle.value, text, state))
                }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // A start with no action, as start sends, changes nothing here.
            ACTION_TOGGLE -> player.togglePlayPause()
            ACTION_STOP -> player.stop()
        }
        // START_NOT_STICKY means the system does not restart the service if its process is killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The scope is cancelled first, so no collection can post a notification after it is
        // removed below.
        scope.cancel()
        subtitleOverlay.detach()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_TOGGLE = "com.alrevio.lumibooks.tts.TOGGLE"
        const val ACTION_STOP = "com.alrevio.lumibooks.tts.STOP"

        /** Called by the reader when reading aloud starts. */
        fun start(context: Context) {
            // onCreate runs only for the first start; later starts while the service runs reach
            // onStartCommand only.
            ContextCompat.startForegroundService(context, Intent(context, TtsForegroundService::class.java))
        }
    }
}
