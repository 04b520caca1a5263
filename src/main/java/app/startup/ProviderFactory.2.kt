package app.startup

import app.book.importer.BookImporter
import app.book.importer.MineruTokenStore
import app.library.LibraryViewModel
import app.pdf.ParsedBookIdResolver
import app.pdf.PdfTextExtractor
import app.reader.ReaderViewModel
import app.reader.TxtEditorViewModel
import app.reading.stats.ReadingViewModel
import app.text.DocumentUriResolver
import app.tts.AudioCache
import app.tts.PlaybackViewModel
import app.tts.TtsPlayer
import app.tts.TtsState
import app.tts.VolumeController
import app.tts.overlay.SubtitleOverlayController
import app.ui.ReaderSettingsViewModel
import app.ui.SettingsViewModel
import app.ui.composables.WelcomeStateHolder
import com.alrevio.lumibooks.data.backup.BackupArchiveManager
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import com.alrevio.lumibooks.domain.repository.BookRepository
import com.alrevio.lumibooks.domain.repository.FolderRepository
import com.alrevio.lumibooks.domain.repository.ReadingRepository
import com.alrevio.lumibooks.domain.repository.TagRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider

/**
 * The rest of ProviderFactory (kept out of the build): the ids whose view model does not compile
 * yet. Move each branch back into ProviderFactory.kt when its view model compiles, and delete this
 * file once all of its lines stand there.
 */
class ProviderFactory<T> : Provider<T> {
  private val viewModelComponentImpl: ViewModelComponentImpl

  private val singletonImpl: SingletonComponentImpl

  private val id: Int

  /**
   * The id fixes which branch get takes for the life of this factory; an id outside 0 through 9
   * fails only when get is first called.
   */
  constructor(singletonImpl: SingletonComponentImpl, viewModelComponentImpl: ViewModelComponentImpl, id: Int) {
    this.singletonImpl = singletonImpl
    this.viewModelComponentImpl = viewModelComponentImpl
    this.id = id
  }

  /**
   * Each call constructs a new instance; only the dependencies come from the component providers,
   * so sharing depends on how those providers are scoped.
   */
  override fun `get`(): T {
    when (id) {
      4 -> {
        val instance_4: Any
        val instance_4_ds: DataStoreManager
        instance_4_ds = singletonImpl.dataStoreManagerProvider.get()
        val instance_4_advc: android.content.Context
        instance_4_advc = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
        instance_4 = ReaderSettingsViewModel(instance_4_advc, instance_4_ds)
        return instance_4 as T
      }
      else -> throw AssertionError(id)
    }
  }
}
