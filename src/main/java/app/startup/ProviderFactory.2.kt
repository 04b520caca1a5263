package app.startup

import app.book.importer.BookImporter
import app.book.importer.MineruTokenStore
import app.library.LibraryViewModel
import app.library.ui.BookDetailViewModel
import app.library.ui.BookListViewModel
import app.library.ui.BookReadingViewModel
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
import app.ui.SettingsViewModel
import app.ui.composables.WelcomeStateHolder
import app.work.ExportContext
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
      0 -> {
        val instance: Any
        val instance_ibc: BookRepository
        instance_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_ird: ReadingRepository
        instance_ird = singletonImpl.readingRepositoryProvider.get()
        instance = BookReadingViewModel(instance_ibc, instance_ird)
        // The unchecked cast relies on the caller having paired this id with the matching type T;
        // a mismatch surfaces as a ClassCastException at the use site, not here.
        return instance as T
      }
      1 -> {
        val instance_1: Any
        val instance_1_ibc: BookRepository
        instance_1_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_1_ird: ReadingRepository
        instance_1_ird = singletonImpl.readingRepositoryProvider.get()
        val instance_1_advc: android.content.Context
        // Context and data store are reached through viewModelComponentImpl.singletonImpl here rather
        // than singletonImpl directly; both paths feed the same ExportContext built fresh for
        // this view model.
        instance_1_advc = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.singletonImpl.applicationContextModule)
        val instance_1_ds: DataStoreManager
        instance_1_ds = viewModelComponentImpl.singletonImpl.dataStoreManagerProvider.get()
        val instance_1_exportContext: ExportContext
        instance_1_exportContext = ExportContext(instance_1_advc, instance_1_ds)
        // Takes the saved state handle of the view-model component, so navigation arguments for
        // the detail screen arrive through it.
        instance_1 = BookDetailViewModel(viewModelComponentImpl.savedStateHandle, instance_1_ibc, instance_1_ird, instance_1_exportContext)
        return instance_1 as T
      }
      2 -> {
        val instance_2: Any
        val instance_2_ibc: BookRepository
        instance_2_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_2_advc: android.app.Application
        instance_2_advc = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)
        instance_2 = BookListViewModel(instance_2_ibc, instance_2_advc)
        return instance_2 as T
      }
      else -> throw AssertionError(id)
    }
  }
}
