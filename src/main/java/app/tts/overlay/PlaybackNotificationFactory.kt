package app.tts.overlay

import android.content.Context

class PlaybackNotificationFactory(
    private val context: Context,
)
