/*
 * Builds each app-wide object on demand: get() switches on the integer id fixed when the provider
 * is made and constructs the matching class. Dependencies are not created here but fetched through
 * other providers held by singletonImpl, so asking for one object can recursively build a chain of
 * others, deepest first. Many branches need the Android application context, which each obtains
 * from singletonImpl.applicationContextModule. DAO branches only forward to a method on the Room
 * database. An id with no branch ends in an AssertionError carrying that id.
 */
package app.startup

import androidx.room.Room
import app.book.importer.BookImporter
import app.book.importer.EpubBuilder
import app.book.importer.MineruTokenStore
import app.book.importer.PdfParser
import app.logging.JobScope
import app.logging.ReportClient
import app.notes.NoteExporter
import app.pdf.ParsedBookIdResolver
import app.text.FontCatalog
import app.text.TextPreferences
import app.tts.AudioCache
import app.tts.PdfFilterLabel
import app.tts.PlaybackViewModel
import app.tts.TtsPlayer
import app.tts.TtsState
import app.tts.VolumeController
import app.tts.overlay.PlaybackNotificationFactory
import app.tts.overlay.SubtitleOverlayController
import com.alrevio.lumibooks.data.backup.BackupArchiveManager
import com.alrevio.lumibooks.data.backup.LegacyBackupImporter
import com.alrevio.lumibooks.data.backup.PortableSnapshotManager
import com.alrevio.lumibooks.data.github.GitHubContributorsClient
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.WebdavTokenStore
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.local.database.DatabaseMigrations
import com.alrevio.lumibooks.data.repository.BookRepositoryImpl
import com.alrevio.lumibooks.data.repository.FolderRepositoryImpl
import com.alrevio.lumibooks.data.repository.ReadingRepositoryImpl
import com.alrevio.lumibooks.data.repository.TagRepositoryImpl
import com.alrevio.lumibooks.data.sync.SyncIdentityStore
import com.alrevio.lumibooks.data.sync.WebdavAutoSyncScheduler
import com.alrevio.lumibooks.data.sync.WebdavClient
import com.alrevio.lumibooks.data.sync.WebdavPortableStateSync
import com.alrevio.lumibooks.data.sync.WebdavSyncManager
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider

/**
 * One class serves every binding, and the id alone decides what get() returns. A provider built
 * with id n must therefore be stored where callers expect the type built by branch n, because
 * nothing checks that pairing.
 */
class SingletonProviderFactory<T>(
    @JvmField val singletonImpl: SingletonComponentImpl,
    private val id: Int
) : Provider<T> {
    /**
     * Because of erasure, the cast to T succeeds for any object. A mismatched id does not fail
     * here; it fails with a ClassCastException where the caller first uses the value as its
     * expected type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // get() keeps no cache of its own, so each call runs the branch again and builds a new
        // instance. Any sharing of one instance across callers has to come from how singletonImpl
        // wraps these providers.
        return when (id) {
            // Ids 0 and 10 both build PdfConversionWorkerFactory and differ only in the second
            // argument. Passing this hands the factory this provider and, through it, the public
            // singletonImpl field.
            0 -> PdfConversionWorkerFactory(this, 0) as T
            1 -> {
                val bookDao = singletonImpl.bookDaoProvider.get()
                val database = singletonImpl.appDatabaseProvider.get()
                val syncIdentityStore = singletonImpl.syncIdentityStoreProvider.get()
                // The sync-state DAO is read straight off the database instead of through
                // syncStateDaoProvider. Branch 5 makes the same syncStateDao() call, so both
                // routes end at whatever database appDatabaseProvider returns.
                val syncStateDao = database.syncStateDao()
                BookRepositoryImpl(bookDao, syncStateDao, syncIdentityStore) as T
            }
            2 -> {
                val database = singletonImpl.appDatabaseProvider.get()
                // Worked case for id 2: get() calls appDatabaseProvider.get(), then bookDao() on
                // the result, and returns that DAO. No other object is built.
                database.bookDao() as T
            }
            3 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                // The file name is fixed, so renaming it would make Room open a fresh, empty
                // database beside the old one.
                Room.databaseBuilder(context, AppDatabase::class.java, "ebook_reader_database")
                    .addMigrations(
                        DatabaseMigrations.MIGRATION_1_2,
                        DatabaseMigrations.MIGRATION_2_3,
                        DatabaseMigrations.MIGRATION_3_4,
                        DatabaseMigrations.MIGRATION_4_5,
                        DatabaseMigrations.MIGRATION_5_6,
                        DatabaseMigrations.MIGRATION_6_7,
                        DatabaseMigrations.MIGRATION_7_8,
                        DatabaseMigrations.MIGRATION_8_9,
                        DatabaseMigrations.MIGRATION_9_10,
                        DatabaseMigrations.MIGRATION_10_11,
                        DatabaseMigrations.MIGRATION_11_12,
                    )
                    .build() as T
            }
            // SyncIdentityStore takes the sync-state DAO through its provider, while the
            // repository branches take the same DAO directly from the database.
            4 -> SyncIdentityStore(singletonImpl.syncStateDaoProvider.get()) as T
            5 -> {
                val database = singletonImpl.appDatabaseProvider.get()
                database.syncStateDao() as T
            }
            6 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                DataStoreManager(context) as T
            }
            // PdfParser, EpubBuilder, WebdavClient, PdfFilterLabel and GitHubContributorsClient
            // take no constructor arguments here, so their branches never touch singletonImpl.
            7 -> PdfParser() as T
            8 -> EpubBuilder() as T
            9 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                MineruTokenStore(context) as T
            }
            10 -> PdfConversionWorkerFactory(this, 1) as T
            11 -> WebdavSyncWorkerFactory(this) as T
            12 -> {
                // Building WebdavSyncManager also builds everything its arguments need. Through
                // WebdavPortableStateSync, that includes a PortableSnapshotManager, which in turn
                // pulls in the database, preferences, SyncIdentityStore, MineruTokenStore and
                // TtsState.
                val bookRepository = singletonImpl.bookRepositoryProvider.get()
                val readingRepository = singletonImpl.readingRepositoryProvider.get()
                val webdavClient = singletonImpl.webdavClientProvider.get()
                val tokenStore = singletonImpl.webdavTokenStoreProvider.get()
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                val portableStateSync = singletonImpl.webdavPortableStateSyncProvider.get()
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                WebdavSyncManager(bookRepository, readingRepository, webdavClient, tokenStore, dataStoreManager, portableStateSync, context) as T
            }
            13 -> {
                val readingRecordDao = singletonImpl.readingRecordDaoProvider.get()
                val bookmarkDao = singletonImpl.bookmarkDaoProvider.get()
                val noteDao = singletonImpl.noteDaoProvider.get()
                val database = singletonImpl.appDatabaseProvider.get()
                val syncIdentityStore = singletonImpl.syncIdentityStoreProvider.get()
                val syncStateDao = database.syncStateDao()
                // Unlike the book, folder and tag repositories, ReadingRepositoryImpl receives the
                // database object itself as well as its DAOs.
                ReadingRepositoryImpl(readingRecordDao, bookmarkDao, noteDao, syncStateDao, syncIdentityStore, database) as T
            }
            14 -> {
                val database = singletonImpl.appDatabaseProvider.get()
                database.readingRecordDao() as T
            }
            15 -> {
                val database = singletonImpl.appDatabaseProvider.get()
                database.bookmarkDao() as T
            }
            16 -> {
                val database = singletonImpl.appDatabaseProvider.get()
                database.noteDao() as T
            }
            17 -> WebdavClient() as T
            18 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                WebdavTokenStore(context) as T
            }
            19 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val webdavClient = singletonImpl.webdavClientProvider.get()
                val portableSnapshotManager = singletonImpl.portableSnapshotManagerProvider.get()
                WebdavPortableStateSync(context, webdavClient, portableSnapshotManager) as T
            }
            20 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val appDatabase = singletonImpl.appDatabaseProvider.get()
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                val syncIdentityStore = singletonImpl.syncIdentityStoreProvider.get()
                val mineruTokenStore = singletonImpl.mineruTokenStoreProvider.get()
                val ttsState = singletonImpl.ttsStateProvider.get()
                // Constructing this object fetches TtsState and MineruTokenStore too. Any branch
                // needing a PortableSnapshotManager, such as 19 or 43, therefore builds those as
                // well.
                PortableSnapshotManager(context, appDatabase, dataStoreManager, syncIdentityStore, mineruTokenStore, ttsState) as T
            }
            21 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                TtsState(context) as T
            }
            22 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val bookDao = singletonImpl.bookDaoProvider.get()
                val noteDao = singletonImpl.noteDaoProvider.get()
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                NoteExporter(context, bookDao, noteDao, dataStoreManager) as T
            }
            23 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                // This chain runs SubtitleOverlayController to TtsPlayer to PlaybackViewModel to
                // TtsState and AudioCache, with the innermost get() finishing first. If any of
                // these gained a dependency back up the chain, the nested get() calls would
                // recurse without end unless a provider breaks the loop.
                val ttsPlayer = singletonImpl.ttsPlayerProvider.get()
                SubtitleOverlayController(context, dataStoreManager, ttsPlayer) as T
            }
            24 -> {
                val volumeController = singletonImpl.volumeControllerProvider.get()
                val playbackViewModel = singletonImpl.playbackViewModelProvider.get()
                val pdfFilterLabel = singletonImpl.pdfFilterLabelProvider.get()
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                TtsPlayer(volumeController, playbackViewModel, pdfFilterLabel, dataStoreManager) as T
            }
            25 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                VolumeController(context) as T
            }
            26 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                val ttsState = singletonImpl.ttsStateProvider.get()
                val audioCache = singletonImpl.audioCacheProvider.get()
                PlaybackViewModel(context, dataStoreManager, ttsState, audioCache) as T
            }
            27 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                AudioCache(context) as T
            }
            28 -> PdfFilterLabel() as T
            29 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val appDatabase = singletonImpl.appDatabaseProvider.get()
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                WebdavAutoSyncScheduler(context, appDatabase, dataStoreManager) as T
            }
            // Branch 30 constructs nothing; it returns whatever jobScopeProvider gives, acting as
            // a second key for the JobScope binding.
            30 -> singletonImpl.jobScopeProvider.get() as T
            31 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                JobScope(context) as T
            }
            32 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                val bookRepository = singletonImpl.bookRepositoryProvider.get()
                val folderRepository = singletonImpl.folderRepositoryProvider.get()
                FontCatalog(context, dataStoreManager, bookRepository, folderRepository) as T
            }
            33 -> {
                val folderDao = singletonImpl.folderDaoProvider.get()
                val database = singletonImpl.appDatabaseProvider.get()
                val syncIdentityStore = singletonImpl.syncIdentityStoreProvider.get()
                val syncStateDao = database.syncStateDao()
                FolderRepositoryImpl(folderDao, syncStateDao, syncIdentityStore) as T
            }
            34 -> {
                val database = singletonImpl.appDatabaseProvider.get()
                database.folderDao() as T
            }
            // Branch 35 likewise constructs nothing; it forwards to reportClientProvider and
            // returns its result.
            35 -> singletonImpl.reportClientProvider.get() as T
            36 -> {
                // The value passed as the logger comes from jobScopeProvider.
                val logger = singletonImpl.jobScopeProvider.get()
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                ReportClient(logger, context) as T
            }
            37 -> GitHubContributorsClient() as T
            38 -> {
                val tagDao = singletonImpl.tagDaoProvider.get()
                val database = singletonImpl.appDatabaseProvider.get()
                val syncIdentityStore = singletonImpl.syncIdentityStoreProvider.get()
                val syncStateDao = database.syncStateDao()
                TagRepositoryImpl(tagDao, syncStateDao, syncIdentityStore) as T
            }
            39 -> {
                val database = singletonImpl.appDatabaseProvider.get()
                database.tagDao() as T
            }
            40 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val bookRepository = singletonImpl.bookRepositoryProvider.get()
                ParsedBookIdResolver(context, bookRepository) as T
            }
            41 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val bookRepository = singletonImpl.bookRepositoryProvider.get()
                val database = singletonImpl.appDatabaseProvider.get()
                val epubBuilder = singletonImpl.epubBuilderProvider.get()
                // BookImporter gets the EpubBuilder through its provider and the database
                // directly, alongside the book repository.
                BookImporter(context, bookRepository, database, epubBuilder) as T
            }
            42 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                TextPreferences(context, dataStoreManager) as T
            }
            43 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                val portableSnapshotManager = singletonImpl.portableSnapshotManagerProvider.get()
                val legacyBackupImporter = singletonImpl.legacyBackupImporterProvider.get()
                // BackupArchiveManager combines the PortableSnapshotManager with a
                // LegacyBackupImporter, which branch 44 builds from preferences and
                // SyncIdentityStore.
                BackupArchiveManager(context, portableSnapshotManager, legacyBackupImporter) as T
            }
            44 -> {
                val dataStoreManager = singletonImpl.dataStoreManagerProvider.get()
                val syncIdentityStore = singletonImpl.syncIdentityStoreProvider.get()
                LegacyBackupImporter(dataStoreManager, syncIdentityStore) as T
            }
            45 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationContextModule)
                PlaybackNotificationFactory(context) as T
            }
            else -> throw AssertionError(id)
        }
    }
}
