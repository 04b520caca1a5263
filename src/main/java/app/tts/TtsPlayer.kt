package app.tts

import com.alrevio.lumibooks.data.local.DataStoreManager

class TtsPlayer(
    private val volumeController: VolumeController,
    private val playbackViewModel: PlaybackViewModel,
    private val pdfFilterLabel: PdfFilterLabel,
    private val dataStoreManager: DataStoreManager,
) {
    /** Stops reading aloud (the main screen stops it when its navigation leaves the reader). */
    fun stop() {
    }
}
