/*
 * Builds WebdavSyncManager objects from seven Providers: the book and reading repositories, the
 * WebDAV client, the token store, the DataStoreManager, the portable state sync and a Context.
 * create() keeps them, and each get() draws one value from every Provider, in constructor order,
 * and passes them to newInstance(), which calls the WebdavSyncManager constructor.
 */
package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.data.local.WebdavTokenStore;
import com.alrevio.lumibooks.domain.repository.BookRepository;
import com.alrevio.lumibooks.domain.repository.ReadingRepository;

import dagger.internal.Provider;

public final class WebdavSyncManager_Factory implements Provider {
    private final Provider bookRepositoryProvider;
    private final Provider contextProvider;
    private final Provider dataStoreManagerProvider;
    private final Provider portableStateSyncProvider;
    private final Provider readingRepositoryProvider;
    private final Provider tokenStoreProvider;
    private final Provider webdavClientProvider;

    /**
     * Arguments are positional: book repository, reading repository, client, token store, data
     * store manager, portable state sync, context. All are raw Provider types, so a misordered
     * call compiles and fails only when get() casts the values.
     */
    private WebdavSyncManager_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        this.bookRepositoryProvider = provider;
        this.readingRepositoryProvider = provider2;
        this.webdavClientProvider = provider3;
        this.tokenStoreProvider = provider4;
        this.dataStoreManagerProvider = provider5;
        this.portableStateSyncProvider = provider6;
        this.contextProvider = provider7;
    }

    public static WebdavSyncManager_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7) {
        return new WebdavSyncManager_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static WebdavSyncManager newInstance(BookRepository bookRepository, ReadingRepository readingRepository, WebdavClient webdavClient, WebdavTokenStore webdavTokenStore, DataStoreManager dataStoreManager, WebdavPortableStateSync webdavPortableStateSync, Context context) {
        return new WebdavSyncManager(bookRepository, readingRepository, webdavClient, webdavTokenStore, dataStoreManager, webdavPortableStateSync, context);
    }

    @Override
    public WebdavSyncManager get() {
        // Every Provider is queried on each call. Whether the new manager shares its dependencies
        // with other objects therefore depends on how those Providers are scoped, not on this
        // factory.
        return newInstance((BookRepository) this.bookRepositoryProvider.get(), (ReadingRepository) this.readingRepositoryProvider.get(), (WebdavClient) this.webdavClientProvider.get(), (WebdavTokenStore) this.tokenStoreProvider.get(), (DataStoreManager) this.dataStoreManagerProvider.get(), (WebdavPortableStateSync) this.portableStateSyncProvider.get(), (Context) this.contextProvider.get());
    }
}
