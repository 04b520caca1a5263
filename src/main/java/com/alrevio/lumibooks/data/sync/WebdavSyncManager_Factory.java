package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.data.local.WebdavTokenStore;
import com.alrevio.lumibooks.domain.repository.BookRepository;
import com.alrevio.lumibooks.domain.repository.ReadingRepository;

import da.e_2;

public final class WebdavSyncManager_Factory implements e_2 {
    private final e_2 bookRepositoryProvider;
    private final e_2 contextProvider;
    private final e_2 dataStoreManagerProvider;
    private final e_2 portableStateSyncProvider;
    private final e_2 readingRepositoryProvider;
    private final e_2 tokenStoreProvider;
    private final e_2 webdavClientProvider;

    /**
     * Expected order is book repository, reading repository, client, token store, data-store
     * manager, portable-state sync, context; the context comes last here, unlike the other sync
     * factories where it comes first.
     */
    private WebdavSyncManager_Factory(e_2 provider, e_2 provider2, e_2 provider3, e_2 provider4, e_2 provider5, e_2 provider6, e_2 provider7) {
        this.bookRepositoryProvider = provider;
        this.readingRepositoryProvider = provider2;
        this.webdavClientProvider = provider3;
        this.tokenStoreProvider = provider4;
        this.dataStoreManagerProvider = provider5;
        this.portableStateSyncProvider = provider6;
        this.contextProvider = provider7;
    }

    public static WebdavSyncManager_Factory create(e_2 provider, e_2 provider2, e_2 provider3, e_2 provider4, e_2 provider5, e_2 provider6, e_2 provider7) {
        return new WebdavSyncManager_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static WebdavSyncManager newInstance(BookRepository bookRepository, ReadingRepository readingRepository, WebdavClient webdavClient, WebdavTokenStore webdavTokenStore, DataStoreManager dataStoreManager, WebdavPortableStateSync webdavPortableStateSync, Context context) {
        return new WebdavSyncManager(bookRepository, readingRepository, webdavClient, webdavTokenStore, dataStoreManager, webdavPortableStateSync, context);
    }

    @Override
    public WebdavSyncManager get() {
        // All seven providers are resolved on every call, so a fresh manager is built each time
        // unless the bindings supply cached instances.
        return newInstance((BookRepository) this.bookRepositoryProvider.get(), (ReadingRepository) this.readingRepositoryProvider.get(), (WebdavClient) this.webdavClientProvider.get(), (WebdavTokenStore) this.tokenStoreProvider.get(), (DataStoreManager) this.dataStoreManagerProvider.get(), (WebdavPortableStateSync) this.portableStateSyncProvider.get(), (Context) this.contextProvider.get());
    }
}
