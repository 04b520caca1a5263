package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.book.importer.BookImporter
import app.book.importer.MineruTokenStore
import app.tts.AudioCache
import app.tts.PlaybackViewModel
import app.tts.TtsPlayer
import app.tts.TtsState
import app.tts.VolumeController
import app.tts.overlay.SubtitleOverlayController
import com.alrevio.lumibooks.data.backup.BackupArchiveManager
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.repository.BookRepository

class SettingsViewModel(
    private val dataStoreManager: DataStoreManager,
    private val bookRepository: BookRepository,
    private val mineruTokenStore: MineruTokenStore,
    private val ttsState: TtsState,
    private val playbackViewModel: PlaybackViewModel,
    private val volumeController: VolumeController,
    private val ttsPlayer: TtsPlayer,
    private val bookImporter: BookImporter,
    private val audioCache: AudioCache,
    private val webdavSyncManager: WebdavSyncManager,
    private val webdavTokenStore: WebdavTokenStore,
    private val subtitleOverlayController: SubtitleOverlayController,
    private val backupArchiveManager: BackupArchiveManager,
    private val context: Context,
) : ViewModel()
