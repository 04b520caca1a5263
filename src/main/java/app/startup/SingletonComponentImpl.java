/*
 * Application-wide component that creates a provider for every singleton binding in its
 * constructor and hands them to child components and worker factories. Most providers come from
 * HashUtils.provider, given this component and a numeric switching id. The three worker-factory
 * providers instead wrap SingletonProviderFactory in SingleCheck. injectEBookReaderApp fills the
 * application's fields and builds its worker factory from a map keyed by worker class name. Child
 * components and the worker factories in this package read the public provider fields directly.
 */
package app.startup;

import app.util.HashUtils;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.ListenableWorker;
import androidx.hilt.work.WorkerAssistedFactory;

import app.book.importer.BookImporter;
import app.book.importer.EpubBuilder;
import app.book.importer.MineruTokenStore;
import app.book.importer.PdfParser;
import app.logging.ReportClient;
import app.pdf.ParsedBookIdResolver;
import app.text.FontCatalog;
import app.text.TextPreferences;
import app.tts.AudioCache;
import app.tts.PdfFilterLabel;
import app.tts.PlaybackViewModel;
import app.tts.TtsPlayer;
import app.tts.TtsState;
import app.tts.VolumeController;
import app.tts.overlay.PlaybackNotificationFactory;
import app.tts.overlay.SubtitleOverlayController;

import com.alrevio.lumibooks.data.backup.BackupArchiveManager;
import com.alrevio.lumibooks.data.backup.LegacyBackupImporter;
import com.alrevio.lumibooks.data.backup.PortableSnapshotManager;
import com.alrevio.lumibooks.data.github.GitHubContributorsClient;
import com.alrevio.lumibooks.data.local.WebdavTokenStore;
import com.alrevio.lumibooks.data.local.dao.BookDao;
import com.alrevio.lumibooks.data.local.dao.BookmarkDao;
import com.alrevio.lumibooks.data.local.dao.FolderDao;
import com.alrevio.lumibooks.data.local.dao.NoteDao;
import com.alrevio.lumibooks.data.local.dao.ReadingRecordDao;
import com.alrevio.lumibooks.data.local.dao.SyncStateDao;
import com.alrevio.lumibooks.data.local.dao.TagDao;
import com.alrevio.lumibooks.data.local.database.AppDatabase;
import com.alrevio.lumibooks.data.sync.SyncIdentityStore;
import com.alrevio.lumibooks.data.sync.WebdavAutoSyncScheduler;
import com.alrevio.lumibooks.data.sync.WebdavClient;
import com.alrevio.lumibooks.data.sync.WebdavPortableStateSync;
import com.alrevio.lumibooks.data.sync.WebdavSyncManager;
import com.alrevio.lumibooks.domain.repository.BookRepository;
import com.alrevio.lumibooks.domain.repository.FolderRepository;
import com.alrevio.lumibooks.domain.repository.ReadingRepository;
import com.alrevio.lumibooks.domain.repository.TagRepository;

import app.logging.JobScope;
import app.notes.NoteExporter;

import com.alrevio.lumibooks.EBookReaderApp;
import com.alrevio.lumibooks.data.local.DataStoreManager;

import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

// Each provider field is named after the binding its switching provider id builds.
public final class SingletonComponentImpl extends SingletonComponentBase {
  /**
   * Kept from the constructor for the lifetime of the component.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Always this; passed to SingletonProviderFactory and to the child component builders.
   */
  public final SingletonComponentImpl singletonComponentImpl = this;

  public Provider<AppDatabase> appDatabaseProvider;

  public Provider<BookRepository> bookRepositoryProvider;

  public Provider<WebdavSyncManager> webdavSyncManagerProvider;

  public Provider<DataStoreManager> dataStoreManagerProvider;

  public Provider<PdfParser> pdfParserProvider;

  public Provider<BookDao> bookDaoProvider;

  public Provider<SyncStateDao> syncStateDaoProvider;

  public Provider<EpubBuilder> epubBuilderProvider;

  public Provider<MineruTokenStore> mineruTokenStoreProvider;

  public Provider<SyncIdentityStore> syncIdentityStoreProvider;

  /**
   * These three providers hold worker factories, and workerFactories keys them by worker class
   * name.
   */
  public Provider<WorkerAssistedFactory<? extends ListenableWorker>> mineruPdfConversionWorkerProvider;

  public Provider<WorkerAssistedFactory<? extends ListenableWorker>> pdfConversionWorkerProvider;

  public Provider<ReadingRecordDao> readingRecordDaoProvider;

  public Provider<BookmarkDao> bookmarkDaoProvider;

  public Provider<NoteDao> noteDaoProvider;

  public Provider<ReadingRepository> readingRepositoryProvider;

  public Provider<WebdavClient> webdavClientProvider;

  public Provider<WebdavTokenStore> webdavTokenStoreProvider;

  public Provider<TtsState> ttsStateProvider;

  public Provider<PortableSnapshotManager> portableSnapshotManagerProvider;

  public Provider<WebdavPortableStateSync> webdavPortableStateSyncProvider;

  public Provider<WorkerAssistedFactory<? extends ListenableWorker>> webdavSyncWorkerProvider;

  public Provider<NoteExporter> noteExporterProvider;

  public Provider<VolumeController> volumeControllerProvider;

  public Provider<AudioCache> audioCacheProvider;

  public Provider<PlaybackViewModel> playbackViewModelProvider;

  public Provider<PdfFilterLabel> pdfFilterLabelProvider;

  public Provider<TtsPlayer> ttsPlayerProvider;

  public Provider<SubtitleOverlayController> subtitleOverlayControllerProvider;

  public Provider<WebdavAutoSyncScheduler> webdavAutoSyncSchedulerProvider;

  public Provider<JobScope> jobScopeProvider;

  /**
   * Declared JobScope like jobScopeProvider but set up with id 30 rather than 31;
   * diagnosticsLogger returns this one's value.
   */
  public Provider<JobScope> diagnosticsCollectorProvider;

  public Provider<FolderDao> folderDaoProvider;

  public Provider<FolderRepository> folderRepositoryProvider;

  public Provider<FontCatalog> fontCatalogProvider;

  public Provider<ReportClient> reportClientProvider;

  /**
   * Same type as reportClientProvider, but built from id 35 rather than 36.
   */
  public Provider<ReportClient> diagnosticsReporterProvider;

  public Provider<GitHubContributorsClient> contributorsClientProvider;

  public Provider<TagDao> tagDaoProvider;

  public Provider<TagRepository> tagRepositoryProvider;

  public Provider<ParsedBookIdResolver> parsedBookIdResolverProvider;

  public Provider<BookImporter> bookImporterProvider;

  public Provider<TextPreferences> textSegmenterProvider;

  public Provider<LegacyBackupImporter> legacyBackupImporterProvider;

  public Provider<BackupArchiveManager> backupArchiveManagerProvider;

  public Provider<PlaybackNotificationFactory> playbackNotificationFactoryProvider;

  /**
   * All provider fields are set before the constructor returns, so none is null once callers hold
   * the component.
   */
  public SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;

    initialize(applicationContextModuleParam);

  }

  /**
   * Assignment order does not follow id order; for example, bookRepositoryProvider gets id 1 only
   * after ids 3, 2, 5 and 4 are set. Each field keeps the id written here, and, per the class
   * comment, that id names its binding.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // Each call gets this component and one id; changing an id here changes which binding the
    // field refers to.
    this.appDatabaseProvider = HashUtils.provider(this, 3);
    this.bookDaoProvider = HashUtils.provider(this, 2);
    this.syncStateDaoProvider = HashUtils.provider(this, 5);
    this.syncIdentityStoreProvider = HashUtils.provider(this, 4);
    this.bookRepositoryProvider = HashUtils.provider(this, 1);
    this.dataStoreManagerProvider = HashUtils.provider(this, 6);
    this.pdfParserProvider = HashUtils.provider(this, 7);
    this.epubBuilderProvider = HashUtils.provider(this, 8);
    this.mineruTokenStoreProvider = HashUtils.provider(this, 9);
    // Ids 0, 10 and 11 go to SingletonProviderFactory instead of HashUtils. SingleCheck keeps the
    // first object the factory returns, so each worker type reuses one factory object.
    this.mineruPdfConversionWorkerProvider = SingleCheck.provider(new SingletonProviderFactory(singletonComponentImpl, 0));
    this.pdfConversionWorkerProvider = SingleCheck.provider(new SingletonProviderFactory(singletonComponentImpl, 10));
    this.readingRecordDaoProvider = HashUtils.provider(this, 14);
    this.bookmarkDaoProvider = HashUtils.provider(this, 15);
    this.noteDaoProvider = HashUtils.provider(this, 16);
    this.readingRepositoryProvider = HashUtils.provider(this, 13);
    this.webdavClientProvider = HashUtils.provider(this, 17);
    this.webdavTokenStoreProvider = HashUtils.provider(this, 18);
    this.ttsStateProvider = HashUtils.provider(this, 21);
    this.portableSnapshotManagerProvider = HashUtils.provider(this, 20);
    this.webdavPortableStateSyncProvider = HashUtils.provider(this, 19);
    this.webdavSyncManagerProvider = HashUtils.provider(this, 12);
    // Set after webdavSyncManagerProvider (id 12), which WebdavSyncWorkerFactory reads each time
    // it creates a worker.
    this.webdavSyncWorkerProvider = SingleCheck.provider(new SingletonProviderFactory(singletonComponentImpl, 11));
    this.noteExporterProvider = HashUtils.provider(this, 22);
    this.volumeControllerProvider = HashUtils.provider(this, 25);
    this.audioCacheProvider = HashUtils.provider(this, 27);
    this.playbackViewModelProvider = HashUtils.provider(this, 26);
    this.pdfFilterLabelProvider = HashUtils.provider(this, 28);
    this.ttsPlayerProvider = HashUtils.provider(this, 24);
    this.subtitleOverlayControllerProvider = HashUtils.provider(this, 23);
    this.webdavAutoSyncSchedulerProvider = HashUtils.provider(this, 29);
    this.jobScopeProvider = HashUtils.provider(this, 31);
    this.diagnosticsCollectorProvider = HashUtils.provider(this, 30);
    this.folderDaoProvider = HashUtils.provider(this, 34);
    this.folderRepositoryProvider = HashUtils.provider(this, 33);
    this.fontCatalogProvider = HashUtils.provider(this, 32);
    this.reportClientProvider = HashUtils.provider(this, 36);
    this.diagnosticsReporterProvider = HashUtils.provider(this, 35);
    this.contributorsClientProvider = HashUtils.provider(this, 37);
    this.tagDaoProvider = HashUtils.provider(this, 39);
    this.tagRepositoryProvider = HashUtils.provider(this, 38);
    this.parsedBookIdResolverProvider = HashUtils.provider(this, 40);
    this.bookImporterProvider = HashUtils.provider(this, 41);
    this.textSegmenterProvider = HashUtils.provider(this, 42);
    this.legacyBackupImporterProvider = HashUtils.provider(this, 44);
    this.backupArchiveManagerProvider = HashUtils.provider(this, 43);
    this.playbackNotificationFactoryProvider = HashUtils.provider(this, 45);
  }

  @Override
  public void injectEBookReaderApp(EBookReaderApp app) {
    // The app keeps the objects returned at injection time, not the providers;
    // widgetRefreshCoordinator takes its value from noteExporterProvider.
    app.dataStoreManager = dataStoreManagerProvider.get();
    app.widgetRefreshCoordinator = noteExporterProvider.get();
    // The worker factory map is built at injection time. Its values are the SingleCheck-wrapped
    // providers, so the factories are shared with any other reader of those fields.
    app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
  }

  /** The worker factories by worker class name, as HiltWorkerFactory looks them up. */
  private Map workerFactories() {
    // Three entries, one per worker class. The map holds providers, not factories, so a factory is
    // created on first lookup rather than at injection. A worker class not listed here has no
    // entry in this map.
    return MapBuilder.newMapBuilder(3)
        .put("com.alrevio.lumibooks.pdfconversion.MineruPdfConversionWorker", mineruPdfConversionWorkerProvider)
        .put("com.alrevio.lumibooks.pdfconversion.PdfConversionWorker", pdfConversionWorkerProvider)
        .put("com.alrevio.lumibooks.data.sync.WebdavSyncWorker", webdavSyncWorkerProvider)
        .build();
  }

  @Override
  public JobScope diagnosticsLogger() {
    // Returns the value built from id 30, not jobScopeProvider (id 31), although both are typed
    // JobScope.
    return diagnosticsCollectorProvider.get();
  }

  @Override
  public Set getDisableFragmentGetContextFix() {
    // No values are bound into the disable set, so Hilt's fragment getContext behaviour stays at
    // its default.
    return Collections.EMPTY_SET;
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call makes a new builder tied to this instance, so every retained component shares the
    // same singleton providers.
    return new ActivityRetainedComponentBuilderImpl(singletonComponentImpl);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Service components built from this read the same provider fields, as ServiceComponentImpl
    // does for the read-aloud service.
    return new ServiceComponentBuilderImpl(singletonComponentImpl);
  }
}
