package app.tts

import android.content.Context
import com.alrevio.lumibooks.data.local.DataStoreManager

class PlaybackViewModel(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val ttsState: TtsState,
    private val audioCache: AudioCache,
)
