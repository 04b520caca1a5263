package app.tts

import com.alrevio.lumibooks.data.local.DataStoreManager

class TtsPlayer(
    private val volumeController: VolumeController,
    private val playbackViewModel: PlaybackViewModel,
    private val pdfFilterLabel: PdfFilterLabel,
    private val dataStoreManager: DataStoreManager,
)
