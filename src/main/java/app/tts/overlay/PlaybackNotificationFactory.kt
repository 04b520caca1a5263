/*
 * Builds the read-aloud notification and creates its low-importance channel, which must exist
 * before the notification is posted. Its play/pause and stop buttons send intents with distinct
 * actions to TtsForegroundService, and tapping the body opens the app's launcher activity.
 */
package app.tts.overlay

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.tts.PlaybackState
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.service.TtsForegroundService

/** The read-aloud notification: the book, the sentence being spoken, play/pause and stop. */
class PlaybackNotificationFactory(private val context: Context) {
    fun createChannel() {
        // Low importance shows the notification without sound; creating a channel with an ID that
        // already exists does not add a second channel.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.tts_notification_channel), NotificationManager.IMPORTANCE_LOW)
        )
    }

    fun build(title: String?, text: String?, state: PlaybackState): Notification {
        val playing = state == PlaybackState.PLAYING
        // The small icon shows the current state, while the action icon shows what a tap will do.
        // The notification is ongoing only while playing, so a paused one can be swiped away, and
        // setOnlyAlertOnce keeps updates for each new sentence silent.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (playing) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
            .setContentTitle(title ?: context.getString(R.string.app_name))
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(playing)
            .setContentIntent(context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                // This runs only when the package has a launch intent; otherwise the notification
                // gets no content intent.
                PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
            })
            .addAction(
                if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                context.getString(if (playing) R.string.tts_pause else R.string.tts_listen),
                action(TtsForegroundService.ACTION_TOGGLE, 1),
            )
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.tts_stop), action(TtsForegroundService.ACTION_STOP, 2))
            .build()
    }

    /**
     * The two actions differ, which keeps their PendingIntents apart; FLAG_UPDATE_CURRENT
     * refreshes an existing one in place.
     */
    private fun action(action: String, requestCode: Int): PendingIntent = PendingIntent.getService(
        context,
        requestCode,
        Intent(context, TtsForegroundService::class.java).setAction(action),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    companion object {
        const val CHANNEL_ID = "tts_playback"
        const val NOTIFICATION_ID = 4101
    }
}
