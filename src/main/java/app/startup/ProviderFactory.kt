/*
 * Dagger Provider that builds one of ten view models or holders, picked by an integer id fixed at
 * construction. Each get call runs the matching when branch. That branch fetches its dependencies
 * from providers on singletonImpl, and for some ids from viewModelComponentImpl, calls the
 * constructor and returns the new instance cast to T. Ids 1, 5 and 8 also pass
 * viewModelComponentImpl.savedStateHandle. The class holds no state besides its three fields, and
 * an id outside 0 to 9 fails only when get is called.
 */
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
import app.ui.ReaderSettingsViewModel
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
 * Builds the view model or service chosen by id, pulling each dependency from the singleton or
 * view-model component on every get call. The ids whose view model is not built yet (4)
 * stand in ProviderFactory.2.kt: move each back into the when below once its view model compiles.
 */
class ProviderFactory<T> : Provider<T> {
  /**
   * Source of the savedStateHandle for ids 1, 5 and 8 and, for id 1, of the context and data
   * store.
   */
  private val viewModelComponentImpl: ViewModelComponentImpl

  /**
   * Supplies the repository, data store, TTS, sync and application providers that every branch
   * reads.
   */
  private val singletonImpl: SingletonComponentImpl

  /**
   * Selects the branch of get; it is not checked here, so a bad value surfaces as an
   * AssertionError on the first get.
   */
  private val id: Int

  /**
   * Only stores the three references; nothing is built until get.
   */
  constructor(singletonImpl: SingletonComponentImpl, viewModelComponentImpl: ViewModelComponentImpl, id: Int) {
    this.singletonImpl = singletonImpl
    this.viewModelComponentImpl = viewModelComponentImpl
    this.id = id
  }

  /**
   * The cast to T is unchecked: with erased generics it doesn't fail inside get, so an id paired
   * with the wrong T throws a ClassCastException where the caller uses the result. Example: id 9
   * with T = ReaderViewModel returns a WelcomeStateHolder, which fails at the caller's assignment.
   */
  override fun `get`(): T {
    // Ids are matched exactly, and since id is a val the same factory always yields the same type.
    when (id) {
      // BookReadingViewModel needs only the book and reading repositories, in that order.
      0 -> {
        val instance: Any
        val instance_ibc: BookRepository
        instance_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_ird: ReadingRepository
        instance_ird = singletonImpl.readingRepositoryProvider.get()
        instance = BookReadingViewModel(instance_ibc, instance_ird)
        return instance as T
      }
      // BookDetailViewModel takes saved state first, then both repositories and an ExportContext.
      1 -> {
        val instance_1: Any
        val instance_1_ibc: BookRepository
        instance_1_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_1_ird: ReadingRepository
        instance_1_ird = singletonImpl.readingRepositoryProvider.get()
        // The plain Context form is used here, which ExportContext takes together with the data
        // store.
        val instance_1_advc: android.content.Context
        // Context and data store are reached through viewModelComponentImpl.singletonImpl here rather
        // than singletonImpl directly; both paths feed the same ExportContext built fresh for
        // this view model.
        instance_1_advc = ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponentImpl.singletonImpl.applicationContextModule)
        val instance_1_ds: DataStoreManager
        instance_1_ds = viewModelComponentImpl.singletonImpl.dataStoreManagerProvider.get()
        val instance_1_exportContext: ExportContext
        // ExportContext is built anew on each get, so separate view models from this factory get
        // separate instances.
        instance_1_exportContext = ExportContext(instance_1_advc, instance_1_ds)
        instance_1 = BookDetailViewModel(viewModelComponentImpl.savedStateHandle, instance_1_ibc, instance_1_ird, instance_1_exportContext)
        return instance_1 as T
      }
      // Takes the Application form of the context, not the plain Context that ids 1 and 4 to 6
      // use.
      2 -> {
        val instance_2: Any
        val instance_2_ibc: BookRepository
        instance_2_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_2_advc: android.app.Application
        instance_2_advc = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)
        instance_2 = BookListViewModel(instance_2_ibc, instance_2_advc)
        return instance_2 as T
      }
      // LibraryViewModel takes the book, tag, folder and reading repositories, plus the data
      // store, the Application and WebDAV sync.
      3 -> {
        val instance_3: Any
        val instance_3_ibc: BookRepository
        instance_3_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_3_itc: TagRepository
        instance_3_itc = singletonImpl.tagRepositoryProvider.get()
        val instance_3_ifc: FolderRepository
        instance_3_ifc = singletonImpl.folderRepositoryProvider.get()
        val instance_3_ird: ReadingRepository
        instance_3_ird = singletonImpl.readingRepositoryProvider.get()
        val instance_3_ds: DataStoreManager
        instance_3_ds = singletonImpl.dataStoreManagerProvider.get()
        val instance_3_advc: android.app.Application
        instance_3_advc = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)
        val instance_3_webdavSyncManager: WebdavSyncManager
        instance_3_webdavSyncManager = singletonImpl.webdavSyncManagerProvider.get()
        // DocumentUriResolver is constructed directly rather than fetched from a provider, so each
        // library view model gets its own.
        instance_3 = LibraryViewModel(instance_3_ibc, instance_3_itc, instance_3_ifc, instance_3_ird,
            instance_3_ds, instance_3_advc, instance_3_webdavSyncManager, DocumentUriResolver())
        return instance_3 as T
      }
      // ReaderSettingsViewModel takes the context before the data store, though they are fetched
      // in the opposite order; only the argument order matters.
      4 -> {
        val instance_4: Any
        val instance_4_ds: DataStoreManager
        instance_4_ds = singletonImpl.dataStoreManagerProvider.get()
        val instance_4_advc: android.content.Context
        instance_4_advc = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
        instance_4 = ReaderSettingsViewModel(instance_4_advc, instance_4_ds)
        return instance_4 as T
      }
      // The importer, token store, auto-sync scheduler and text segmenter are fetched inline in
      // the argument list instead of into locals, and their get calls run left to right in
      // argument order.
      5 -> {
        val instance_5: Any
        val instance_5_advc: android.content.Context
        instance_5_advc = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
        val instance_5_ibc: BookRepository
        instance_5_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_5_ird: ReadingRepository
        instance_5_ird = singletonImpl.readingRepositoryProvider.get()
        val instance_5_ds: DataStoreManager
        instance_5_ds = singletonImpl.dataStoreManagerProvider.get()
        val instance_5_ttsPlayer: TtsPlayer
        instance_5_ttsPlayer = singletonImpl.ttsPlayerProvider.get()
        val instance_5_parsedBookIdResolver: ParsedBookIdResolver
        instance_5_parsedBookIdResolver = singletonImpl.parsedBookIdResolverProvider.get()
        val instance_5_webdavSyncManager: WebdavSyncManager
        instance_5_webdavSyncManager = singletonImpl.webdavSyncManagerProvider.get()
        // Argument order must match the ReaderViewModel constructor exactly; PdfTextExtractor is
        // the one shared object while the remaining dependencies come from providers.
        instance_5 = ReaderViewModel(viewModelComponentImpl.savedStateHandle, instance_5_advc,
            instance_5_ibc, instance_5_ird, instance_5_ds, instance_5_ttsPlayer,
            instance_5_parsedBookIdResolver, PdfTextExtractor, singletonImpl.bookImporterProvider.get(),
            singletonImpl.mineruTokenStoreProvider.get(), instance_5_webdavSyncManager,
            singletonImpl.webdavAutoSyncSchedulerProvider.get(), singletonImpl.textSegmenterProvider.get())
        return instance_5 as T
      }
      // SettingsViewModel takes fourteen dependencies, one get per provider on each call, with the
      // context last.
      6 -> {
        val instance_6: Any
        val instance_6_ds: DataStoreManager
        instance_6_ds = singletonImpl.dataStoreManagerProvider.get()
        val instance_6_ibc: BookRepository
        instance_6_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_6_mineruTokenStore: MineruTokenStore
        instance_6_mineruTokenStore = singletonImpl.mineruTokenStoreProvider.get()
        val instance_6_ttsState: TtsState
        instance_6_ttsState = singletonImpl.ttsStateProvider.get()
        val instance_6_playbackViewModel: PlaybackViewModel
        // PlaybackViewModel comes from a singletonImpl provider, not the view-model component, and
        // is passed into SettingsViewModel as a plain dependency.
        instance_6_playbackViewModel = singletonImpl.playbackViewModelProvider.get()
        val instance_6_volumeController: VolumeController
        instance_6_volumeController = singletonImpl.volumeControllerProvider.get()
        val instance_6_ttsPlayer: TtsPlayer
        instance_6_ttsPlayer = singletonImpl.ttsPlayerProvider.get()
        val instance_6_bookImporter: BookImporter
        instance_6_bookImporter = singletonImpl.bookImporterProvider.get()
        val instance_6_audioCache: AudioCache
        instance_6_audioCache = singletonImpl.audioCacheProvider.get()
        // instance_6_ttsPlayer_1 holds the WebdavSyncManager, instance_6_ibc_1 the
        // WebdavTokenStore and instance_6_ds_1 the BackupArchiveManager; go by the declared types,
        // not the names.
        val instance_6_ttsPlayer_1: WebdavSyncManager
        instance_6_ttsPlayer_1 = singletonImpl.webdavSyncManagerProvider.get()
        val instance_6_ibc_1: WebdavTokenStore
        instance_6_ibc_1 = singletonImpl.webdavTokenStoreProvider.get()
        val instance_6_gsnc: SubtitleOverlayController
        instance_6_gsnc = singletonImpl.subtitleOverlayControllerProvider.get()
        val instance_6_ds_1: BackupArchiveManager
        instance_6_ds_1 = singletonImpl.backupArchiveManagerProvider.get()
        val instance_6_advc: android.content.Context
        instance_6_advc = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
        instance_6 = SettingsViewModel(instance_6_ds, instance_6_ibc, instance_6_mineruTokenStore,
            instance_6_ttsState, instance_6_playbackViewModel, instance_6_volumeController,
            instance_6_ttsPlayer, instance_6_bookImporter, instance_6_audioCache,
            instance_6_ttsPlayer_1, instance_6_ibc_1, instance_6_gsnc, instance_6_ds_1,
            instance_6_advc)
        return instance_6 as T
      }
      // Here instance_7_ibc holds the ReadingRepository and instance_7_ird the BookRepository, the
      // reverse of other branches; ReadingViewModel receives the reading repository first.
      7 -> {
        val instance_7: Any
        val instance_7_ibc: ReadingRepository
        instance_7_ibc = singletonImpl.readingRepositoryProvider.get()
        val instance_7_ird: BookRepository
        instance_7_ird = singletonImpl.bookRepositoryProvider.get()
        val instance_7_ds: DataStoreManager
        instance_7_ds = singletonImpl.dataStoreManagerProvider.get()
        instance_7 = ReadingViewModel(instance_7_ibc, instance_7_ird, instance_7_ds)
        return instance_7 as T
      }
      // TxtEditorViewModel needs the view-model component's saved state plus both repositories,
      // the data store and the Application.
      8 -> {
        val instance_8: Any
        val instance_8_ibc: BookRepository
        instance_8_ibc = singletonImpl.bookRepositoryProvider.get()
        val instance_8_ird: ReadingRepository
        instance_8_ird = singletonImpl.readingRepositoryProvider.get()
        val instance_8_ds: DataStoreManager
        instance_8_ds = singletonImpl.dataStoreManagerProvider.get()
        val instance_8_advc: android.app.Application
        instance_8_advc = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.applicationContextModule)
        instance_8 = TxtEditorViewModel(viewModelComponentImpl.savedStateHandle, instance_8_ibc,
            instance_8_ird, instance_8_ds, instance_8_advc)
        return instance_8 as T
      }
      // WelcomeStateHolder depends only on the data store, so id 9 needs nothing from
      // viewModelComponentImpl.
      9 -> {
        val instance_9: Any
        val instance_9_ds: DataStoreManager
        instance_9_ds = singletonImpl.dataStoreManagerProvider.get()
        instance_9 = WelcomeStateHolder(instance_9_ds)
        return instance_9 as T
      }
      else -> throw AssertionError(id)
    }
  }
}
