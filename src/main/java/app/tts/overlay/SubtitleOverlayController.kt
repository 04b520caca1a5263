package app.tts.overlay

import android.content.Context
import app.tts.TtsPlayer
import com.alrevio.lumibooks.data.local.DataStoreManager

class SubtitleOverlayController(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val ttsPlayer: TtsPlayer,
)
