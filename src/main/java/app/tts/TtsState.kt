package app.tts

import android.content.Context

class TtsState(
    private val context: Context,
)
