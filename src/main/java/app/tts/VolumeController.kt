package app.tts

import android.content.Context

class VolumeController(
    private val context: Context,
)
